/*
 * Declares an empty class with no fields or methods.
 */
package com.dramerio.view.XgPush;

public class XgMessageReceiver {
}
