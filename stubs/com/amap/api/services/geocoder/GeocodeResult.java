// Stand-in for the AMap search SDK's geocode answer (com.amap.api.services.geocoder.GeocodeResult),
// which no registry serves. The app never geocodes, so it only appears in the listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
