/*
 * Declares an empty public class with no fields or methods.
 */
package com.dramerio.view.alipush;

public class MyMessageReceiver {

}
