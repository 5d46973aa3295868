// Stand-in for the Baidu map SDK's MapView; no map is drawn here.
package com.baidu.mapapi.map;

public class MapView {
}
