/*
 * Response body for the region list request: a list of Data entries, each with code, id and name.
 */
package com.calvatro.cyvinor.app.main.RequestAddress;

import com.calvatro.cyvinor.app.request.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

public class RequestAddressBean extends BaseRequestBean {
	public List<Data> data;
	public  class Data implements Serializable {
		public String code;
		public String id;
		public String name;
		@Override
		public String toString() {
			// Returns only the name, so text built from toString shows the region name.
			return name;
		}
	}

}
