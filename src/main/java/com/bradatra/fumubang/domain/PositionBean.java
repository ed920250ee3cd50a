package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * Map-search position of the international hotel filter, sent as JSON in the "Position"
 * parameter. The app only ever clears it (the map search that filled it is empty), so no
 * member is read or written.
 */
public class PositionBean implements Serializable {
}
