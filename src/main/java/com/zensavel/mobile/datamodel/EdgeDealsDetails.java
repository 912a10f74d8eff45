package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class EdgeDealsDetails implements Serializable {
}
