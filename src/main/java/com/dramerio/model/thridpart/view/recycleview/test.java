/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dramerio.model.thridpart.view.recycleview;

class test {
}
