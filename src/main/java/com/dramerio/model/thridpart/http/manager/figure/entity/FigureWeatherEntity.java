/*
 * Response model holding one weather record of text fields, two picture URL strings and an int
 * status.
 */
package com.dramerio.model.thridpart.http.manager.figure.entity;

import com.dramerio.model.thridpart.volley.BaseEntity;

public class FigureWeatherEntity extends BaseEntity{
	
	public FigureWeatherData data;
	
	public static class FigureWeatherData{
		public String dayPictureUrl;
		public String weather;
		public String temperature;
		public String wind;
		/**
		 * Stays 0 when not set.
		 */
		public int weather_status;
		public String marked;
		public String nightPictureUrl;
	}

}
