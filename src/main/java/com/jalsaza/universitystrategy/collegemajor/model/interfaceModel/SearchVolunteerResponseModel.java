package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;

import java.util.List;

/**
 * Nested model classes below are non-static, so each instance needs an enclosing
 * SearchVolunteerResponseModel.
 */
public class SearchVolunteerResponseModel extends InterfaceResponseBase{
	public SearchSchoolListModel res;

	public class SearchSchoolListModel extends BaseDataProvider {
		public SearchSchoolListModel() {
		}
		/**
		 * Paging values are strings that start empty; parse them before doing arithmetic.
		 */
		public String pagesize="", break_count="", total="";
		public List<SearchSchoolModel> school_list;
	}

	public class SearchSchoolModel extends SchoolInfo {
		public SearchSchoolModel() {
		}
		public List<SearchSchoolItemModel> score_list;
	}

	public class SearchSchoolItemModel extends BaseDataProvider {
		public String year="", avg="", weici="",shengkong="",luqurenshu = "";
		public SearchSchoolItemModel() {
		}
	}
}
