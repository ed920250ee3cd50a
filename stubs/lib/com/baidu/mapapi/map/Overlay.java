// Stand-in for a Baidu map overlay (com.baidu.mapapi.map.Overlay); not the vendor SDK.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
