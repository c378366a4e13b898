/*
 * Holds the asset category list in a static ArrayList mirrored in default SharedPreferences as a
 * count under "Status_size" plus one string per index under "Status_" and the index. intialized
 * must run first: it stores the context that later loads and saves use and, on the first run,
 * writes a five-entry default list starting with ALL and ending with "Manage Categories". The
 * getters reload from preferences; addNew, deleteType and editType change the in-memory list and
 * save all of it back.
 */
package galvezo.depreciation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class CategoriesType {

    /**
     * Position 0 holds ALL and the last position "Manage Categories"; getCategories and addNew
     * depend on this layout.
     */
    private static ArrayList<String> CATEGORIES = new ArrayList<>();
    private static Context context;
    public static final String ALL = "All Assets";
private static boolean first = true;
    private static final String FIRST = "first";


    public static void intialized(Context context){
        CategoriesType.context = context;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Once the flag is false nothing is added here, so the list stays empty until a getter
        // calls loadData.
        first = preferences.getBoolean(FIRST, true);
        if(first){
            CATEGORIES.add(ALL);
            CATEGORIES.add("Office Equipment");
            CATEGORIES.add("Furniture & Fixture");
            CATEGORIES.add("Motor Vehicle");
            CATEGORIES.add("Manage Categories");
            editor.putInt("Status_size", CATEGORIES.size());


            for (int i = 0; i < CATEGORIES.size(); i++)
            {
                editor.remove("Status_" + i);
                editor.putString("Status_" + i, CATEGORIES.get(i));
            }
            first = false;
            editor.putBoolean(FIRST, false);
            editor.commit();
        }
    }

    private static void loadData(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        CATEGORIES.clear();

        // A missing count gives an empty list, and a missing index entry is added as null.
        int size = preferences.getInt("Status_size", 0);

        for (int i=0; i<size; i++)
        {
            CATEGORIES.add(preferences.getString("Status_" + i, null));
        }
    }
    private static void saveData(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Status_size", CATEGORIES.size());


        // Keys above a smaller new count stay stored, but loadData reads only up to Status_size.
        for (int i = 0; i < CATEGORIES.size(); i++)
        {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, CATEGORIES.get(i));
        }
        editor.commit();
    }
    public  static ArrayList<String> getCategories(){
        loadData();
        // Drops the first and last entries, so the five defaults give the three middle ones; with
        // fewer than two entries subList throws.
        return new ArrayList<>(CATEGORIES.subList(1, CATEGORIES.size()-1));
    }
    public static ArrayList<String> getCategoriesIncludeManage(){
        loadData();
        // Hands out the static list itself, so caller changes alter the shared list.
        return CATEGORIES;
    }

    /**
     * Reads the in-memory list without reloading, so it reflects the last load or change.
     */
    public static String getCategory(int index){
        return CATEGORIES.get(index);
    }

    public static int getCategoriesSize(){
        System.out.println(CATEGORIES);
        return CATEGORIES.size();
    }

    public static void addNew(String item){
        // Inserts just before the last entry so "Manage Categories" stays last; with five entries
        // the new item goes to index 4.
        CATEGORIES.add(CATEGORIES.size()-1, item);
        saveData();
    }
    public static void deleteType(String item){
        // Removes only the first equal entry; with no match the list is saved unchanged.
        CATEGORIES.remove(item);
        saveData();
    }
    public static void editType(int id, String item){
        // id indexes the in-memory list, so positions 0 and the last entry can be replaced too.
        CATEGORIES.set(id, item);
        saveData();
    }
}
