/*
 * Resolves views and resources by name at run time through Resources.getIdentifier against the
 * app's own package, and adds a few small checks. Every name-based lookup goes through
 * getIdentifier, which returns 0 for a null context or an empty name, as the framework does for an
 * unknown name. The generic find methods cast the view to whatever type the caller assigns it to,
 * so a wrong type surfaces as a ClassCastException at the call site.
 */
package com.dorvotro.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {

	
	/** 寻找一个控件**/
	public static <T> T find(View view, int resid)
	{
		return (T)view.findViewById(resid);
	}
	
	public static <T> T find(Activity activity, int resid)
	{
		return (T)activity.findViewById(resid);
	}
	
	public static <T> T find(View view, String idtype, String idname)
	{
		
		return (T)view.findViewById( getIdByName( view.getContext(), idtype, idname));
	}
	

	public static <T> T find(Activity activity, String idtype, String idname)
	{
		return (T)activity.findViewById( getIdByName( activity, idtype, idname));
	}
	
	/** 根据名字获取ID**/
	public static int getIdByName(Context context, String idtype, String idname)
	{
		
		// getIdByName takes the type before the name, and getIdentifier takes them the other way
		// round, so the arguments are swapped here.
		return getIdentifier(context, idname, idtype, context.getPackageName());
	}
	
	public static int getIdentifier(Context context, String name, String type, String packageName) {
    	if(context == null || name == null || name.length() == 0)	return 0;
    	int id = context.getResources().getIdentifier(name, type, packageName);
    	return id;
    }
	
	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id", context.getPackageName());
	}
	
	public static String getString(Context context, String name) {
		int id = getIdentifier(context, name, "string", context.getPackageName());
		// A missing string resource gives an empty string instead of throwing
		// Resources.NotFoundException.
		return id==0?"":context.getResources().getString(id);
	}
    
	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable", context.getPackageName());
	}
    
	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout", context.getPackageName());
	}
    
    public static int getStyle(Context context, String name) {
    	return getIdentifier(context, name, "style", context.getPackageName());
	}
	
	public static int getColor(Context context, String name) {
		return getIdentifier(context, name, "color", context.getPackageName());
	}

	/**
	 * 判断对象是否为空
	 * @param obj
	 * @return
	 */
	public static boolean isEmpty(Object obj)
	{
		if(obj==null)return true;
		try
		{
			String str=String.valueOf(obj);
			// An object whose toString yields "null" or an empty text counts as empty too,
			// including the string "null" itself.
			if(str.equals("null"))return true;
			if(str.equals(""))return true;
		}catch(Exception e){e.printStackTrace();return true;}
		return false;
	}

	/**
	 * 判断控件是否被点击
	 * @param view1
	 * @param view2
	 * @return
	 */
	public static boolean isclicked(View view1,View view2){
		if(view2==null)return false;
		// Only ids are compared, so two distinct views that share an id count as a match; view1
		// must be non-null.
		if(view1.getId()==view2.getId())return true;
		return false;
	}

	public static int printArray(String[] items,String text) {

		// Returns the index of the first element that contains the text as a substring, so
		// searching "li" in {"Amy","Alice"} gives 1, and -1 means no match; an empty search text
		// matches index 0.
		for (int i=0;i<items.length;i++){
			if(items[i].contains(text)){
				return i;

			}
		}
		return -1;

	}

 
    
}
