// Stand-in for the AMap search SDK's place details (com.amap.api.services.poisearch.PoiItemDetail),
// which no registry serves. The app never asks for details, so it only appears in the listener.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
