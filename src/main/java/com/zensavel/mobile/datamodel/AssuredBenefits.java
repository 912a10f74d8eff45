package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class AssuredBenefits implements Serializable {
}
