// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of DatabaseHolder
package com.raizlabs.android.dbflow.config;

public class g extends DatabaseHolder {
}
