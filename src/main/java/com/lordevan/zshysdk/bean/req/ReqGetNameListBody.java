/*
 * An empty body type: it declares no fields or methods, so every instance is interchangeable and
 * carries no data.
 */
package com.lordevan.zshysdk.bean.req;

public class ReqGetNameListBody {
}
