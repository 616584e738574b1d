/*
 * Single query returning the list of value-added service templates.
 */
package com.ixsarex.shlr.model;

import java.util.List;

/**
 * Description:增值业务模板 业务类
 */

public interface SdTempletService {

	public List<SdTemplet> querySdTempletList();
}
