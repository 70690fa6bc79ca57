/*
 * Declares an empty class with no fields or methods.
 */
package com.dramerio.model.university.pop;

public class ViewCourseWarePopWindow {
}
