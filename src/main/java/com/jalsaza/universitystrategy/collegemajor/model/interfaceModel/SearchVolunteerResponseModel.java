package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.BaseDataProvider;
import com.jalsaza.universitystrategy.collegemajor.model.usuallyModel.SchoolInfo;

import java.util.List;

/**
 * Nested model classes below are static, so Gson builds them with their constructors and the
 * field defaults ("") hold for values the server leaves out.
 */
public class SearchVolunteerResponseModel extends InterfaceResponseBase{
	public SearchSchoolListModel res;

	public static class SearchSchoolListModel extends BaseDataProvider {
		public SearchSchoolListModel() {
		}
		/**
		 * Paging values are strings that start empty; parse them before doing arithmetic.
		 */
		public String pagesize="", break_count="", total="";
		public List<SearchSchoolModel> school_list;
	}

	public static class SearchSchoolModel extends SchoolInfo {
		public SearchSchoolModel() {
		}
		public List<SearchSchoolItemModel> score_list;
	}

	public static class SearchSchoolItemModel extends BaseDataProvider {
		public String year="", avg="", weici="",shengkong="",luqurenshu = "";
		public SearchSchoolItemModel() {
		}
	}
}
