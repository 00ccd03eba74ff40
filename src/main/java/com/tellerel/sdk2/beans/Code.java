package com.tellerel.sdk2.beans;

/**
 * A server answer: code 1 is success.
 */
public class Code<T> {
    public int code;
    public String message;
    public T data;
}
