/*
 * Declares an empty model class with no fields or methods.
 */
package com.dramerio.model.thridpart.module.bean;

public class ChooseHomeStoreFragmentModel {

}
