/*
 * Empty Application subclass that adds nothing to the platform Application class.
 */
package com.bririnix.baselibrary;

import android.app.Application;

public class NyApplication extends Application {

}
