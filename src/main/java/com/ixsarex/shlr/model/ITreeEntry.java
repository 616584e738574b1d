/*
 * Contract for a tree node that carries an id and a name and holds child nodes that can be added,
 * replaced or removed.
 */
package com.ixsarex.shlr.model;

import java.util.List;

public interface ITreeEntry {

	public String getId();

	public void setId(String id);
	
	public String getName();
	
	public void setName(String name);
	
	public List getChildren();
	
	public void addChild(ITreeEntry child);

	public void setChildren(List<ITreeEntry> children);
	
	public void removeChild(ITreeEntry child);
	
}
