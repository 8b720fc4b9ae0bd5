/*
 * Abstract BaseAdapter backed by a List field that its constructors set up.
 */
package com.b.adapter;

import android.widget.BaseAdapter;

import com.listview.adapter.util.ItemSource;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter implements ItemSource, List {

	protected List items;

	public ItemListAdapter() {
		this(null);
	}

	public ItemListAdapter(List items) {
		this(items, false);
	}

	/**
	 * Null gives a new empty ArrayList; copy true snapshots the caller's list, while false shares
	 * it so outside changes show through.
	 */
	public ItemListAdapter(List items, boolean copy) {
		if (items != null) {
			if (copy)
				this.items = new ArrayList(items);
			else
				this.items = items;
		} else
			this.items = new ArrayList();
	}

}
