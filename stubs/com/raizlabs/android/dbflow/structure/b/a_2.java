// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of BaseProviderModel
package com.raizlabs.android.dbflow.structure.b;

import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;

public abstract class a_2<T extends BaseProviderModel> extends BaseProviderModel<T> {
}
