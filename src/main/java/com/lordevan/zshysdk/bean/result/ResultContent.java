/*
 * Pairs a ResultHeader with a body of any type T, so one response shape serves every body class.
 * toString joins both through string concatenation, which prints null for an unset part.
 */
package com.lordevan.zshysdk.bean.result;

public class ResultContent<T> {

    private ResultHeader head;
    private T body;

    public T getBody() {
        return body;
    }


    public ResultHeader getHead() {
        return head;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setHead(ResultHeader head) {
        this.head = head;
    }

    @Override
    public String toString() {
        return "ResultContent{" +
                "head=" + head +
                ", body=" + body +
                '}';
    }
}
