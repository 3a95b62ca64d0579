// Stand-in for LitePal's LitePalSupport (not served): base class of the stored entities; save() inserts the
// object, or updates its row when it already has an id, and then sets the id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Errors from update or Mapping propagate here, unlike LitePal's save(), which catches them
     * and returns false.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = Mapping.table(getClass());
        ContentValues values = Mapping.values(this);
        long id = baseObjId > 0 ? baseObjId : Mapping.id(this);
        if (id <= 0 || db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) == 0) {
            id = db.insert(table, null, values);
            if (id == -1) return false;
        }
        baseObjId = id;
        Mapping.setId(this, id);
        return true;
    }
}
