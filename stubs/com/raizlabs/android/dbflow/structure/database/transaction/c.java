// Stand-in for DBFlow 3 (com.raizlabs.android.dbflow, not served): short name of ITransaction
package com.raizlabs.android.dbflow.structure.database.transaction;

public interface c extends ITransaction {
}
