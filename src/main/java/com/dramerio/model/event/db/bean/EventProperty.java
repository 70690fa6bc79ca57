/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.dramerio.model.event.db.bean;

public class EventProperty {
}
