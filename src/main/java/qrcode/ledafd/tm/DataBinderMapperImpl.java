package qrcode.ledafd.tm;

import android.util.SparseIntArray;

import androidx.databinding.c;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c {
    static {
        new SparseIntArray(0);
    }

    /**
     * Returns the dependency mappers in this fixed order. The list is sized for exactly these two.
     */
    @Override
    public List<c> a() {
        ArrayList<c> result = new ArrayList<c>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
