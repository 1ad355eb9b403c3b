package com.demo.sectionlistview;

public final class R
{
	public static final class drawable
	{
		public static final int icon = 2130837660;
	}

	public static final class id
	{
		public static final int empty_list = 2131427963;
		public static final int example_text_view = 2131427571;
		public static final int header = 2131427477;
		public static final int header_parent = 2131427741;
		public static final int header_text = 2131427658;
		public static final int section_list_view = 2131427559;
		public static final int standard_list = 2131427962;
	}

	public static final class layout
	{
		public static final int list_section = 2130903118;
		public static final int main = 2130903121;
		public static final int section_list_item = 2130903139;
	}

	public static final class menu
	{
		public static final int test_menu = 2131492865;
	}

	public static final class raw
	{
		public static final int empty = 2131034112;
	}

	public static final class string
	{
		public static final int app_name = 2131165184;
		public static final int empty_list = 2131165189;
		public static final int hello = 2131165187;
		public static final int standard_list = 2131165188;
	}

}
