/*
 * Holds a circle post's address and splits its coordinate text into two doubles. The coordinate
 * uses the same "latitude,longitude" order that BaseCircleItem.setLocation builds.
 */
package com.raldefen.onlinefinance.im.model.circle;

/**
 * The place a circle post was sent from: its address and its coordinate, "latitude,longitude".
 */
public class CircleLocationInfo {
	private String address;
	private double latitude;
	private double longitude;

	public CircleLocationInfo(String address, String coordinate) {
		this.address = address;
		if (coordinate != null) {
			String[] parts = coordinate.split(",");
			// Only an exact two-part split is parsed; a null coordinate or "1,2,3" leaves both
			// values at 0. For "12.5, 30.1", trim gives a latitude of 12.5 and a longitude of
			// 30.1.
			if (parts.length == 2) {
				try {
					latitude = Double.parseDouble(parts[0].trim());
					longitude = Double.parseDouble(parts[1].trim());
				} catch (NumberFormatException e) {
					// Both values are reset, because with "12.5,x" the latitude is already set
					// before the longitude fails to parse.
					latitude = 0;
					longitude = 0;
				}
			}
		}
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
