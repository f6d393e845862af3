// Stand-in for the e-learning frame (com.nd.hy.android.frame), not served: an organization item
// handed in event params (my study only casts it).
package com.nd.hy.android.frame.data.model;

import java.io.Serializable;

public class UcOrganizationItem implements Serializable {
}
