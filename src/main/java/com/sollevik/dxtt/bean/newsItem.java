/*
 * Holds one news entry as a mutable value object: a click count, an id, several text fields and a
 * list of tag entries, each read and written through plain getter and setter pairs.
 */
package com.sollevik.dxtt.bean;

import java.util.ArrayList;

public class newsItem    
{
	
    int _Click;
    String _Description;
    String _Doctor;
    String _Grade;	
    int _ID;
	String _NRsn;
	String _ReferUrl;
	String _Source;
	String _Title;
	/**
	 * Starts as an empty list, so getTagTables returns a non-null list unless setTagTables was
	 * given null.
	 */
	ArrayList<taglist> taglist=new ArrayList<taglist>();
	
	public int get_Click() {
		return _Click;
	}
	public void set_Click(int _Click) {
		this._Click = _Click;
	}
	public String get_Description() {
		return _Description;
	}
	public void set_Description(String _Description) {
		this._Description = _Description;
	}
	public String get_Doctor() {
		return _Doctor;
	}
	public void set_Doctor(String _Doctor) {
		this._Doctor = _Doctor;
	}
	public String get_Grade() {
		return _Grade;
	}
	public void set_Grade(String _Grade) {
		this._Grade = _Grade;
	}
	public int get_ID() {
		return _ID;
	}
	public void set_ID(int _ID) {
		this._ID = _ID;
	}
	public String get_NRsn() {
		return _NRsn;
	}
	public void set_NRsn(String _NRsn) {
		this._NRsn = _NRsn;
	}
	public String get_ReferUrl() {
		return _ReferUrl;
	}
	public void set_ReferUrl(String _ReferUrl) {
		this._ReferUrl = _ReferUrl;
	}
	public String get_Source() {
		return _Source;
	}
	public void set_Source(String _Source) {
		this._Source = _Source;
	}
	public String get_Title() {
		return _Title;
	}
	public void set_Title(String _Title) {
		this._Title = _Title;
	}

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this item;
     * setTagTables swaps the whole reference.
     */
    public ArrayList<taglist> getTagTables() {
        return taglist;
    }

    public void setTagTables(ArrayList<taglist> taglist) {
        this.taglist = taglist;
    }

	
}
