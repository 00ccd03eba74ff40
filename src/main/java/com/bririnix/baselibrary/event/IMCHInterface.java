package com.bririnix.baselibrary.event;

/**
 * Type of the channel implementation that MCHSDKReflection loads by name.
 */
public interface IMCHInterface {
}
