/*
 * Pairs one ReqHeader with a body of type T; the two are set independently through setters, and
 * both are null until set.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqContent<T> {
    private ReqHeader head;

    public T getBody() {
        return body;
    }

    private T body;

    public ReqHeader getHead() {
        return head;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setHead(ReqHeader head) {
        this.head = head;
    }
}
