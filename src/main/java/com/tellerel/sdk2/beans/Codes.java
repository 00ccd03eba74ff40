package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * A server answer holding a list: code 1 is success.
 */
public class Codes<T> {
    public int code;
    public String message;
    public List<T> data;
}
