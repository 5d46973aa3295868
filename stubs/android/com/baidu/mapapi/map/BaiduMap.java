// Stand-in for the Baidu map SDK's BaiduMap; no map is drawn here.
package com.baidu.mapapi.map;

public class BaiduMap {
}
