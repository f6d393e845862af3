// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of Model
package com.raizlabs.android.dbflow.structure;

public interface f extends Model {
}
