/*
 * Loads custom typefaces from the app's assets by relative path. Each static method takes a
 * Context, gets an AssetManager from it and builds a new Typeface with Typeface.createFromAsset on
 * every call, keeping nothing between calls. The paths must match the asset file names exactly,
 * including case, the file extension and the spaces in the two Prime names.
 */
package com.renberia.notestodolist.FontUtil;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

///////////////////
//    CLASS TO SET CUSTOM FONT ON FORM
//////////
public class Font {

  /**
   * Paths are relative to the assets root, so these files sit in a Fonts folder there; if a file
   * is not found, createFromAsset fails at runtime.
   */
  static String ubuntu_regular = "Fonts/Ubuntu-Regular.ttf";
  static String ubuntu_medium = "Fonts/Ubuntu-Medium.ttf";
  static String ubuntu_bold = "Fonts/Ubuntu-Bold.ttf";
  static String lemon_milk_bold = "Fonts/LemonMilk.otf";
  static String proAlternative = "Fonts/arista-pro.proalternate.ttf";
  static String raleway_medium = "Fonts/Raleway-Medium.ttf";
  static String raleway_regular = "Fonts/Raleway-Regular.ttf";
  static String gothamRound_Book = "Fonts/GothamRnd-Book.otf";
  static String organo = "Fonts/Organo.ttf";
  static String strasua = "Fonts/strasua.ttf";
  /**
   * The space is part of the asset file name and must stay.
   */
  static String primeLight= "Fonts/Prime Light.otf";
  static String primeRegular= "Fonts/Prime Regular.otf";


  /**
   * Creates a new Typeface each time it is called, so every view that asks for this font triggers
   * another read of the file.
   */
  public static Typeface ubuntu_regular_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, ubuntu_regular);
  }
  public static Typeface ubuntu_medium_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, ubuntu_medium);
  }
  public static Typeface ubuntu_bold_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, ubuntu_bold);
  }

  public static Typeface lemon_milk_bold_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, lemon_milk_bold);
  }
  public static Typeface proAlternative_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, proAlternative);
  }
  public static Typeface raleway_medium_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, raleway_medium);
  }
  public static Typeface gothamRound_Book_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, gothamRound_Book);
  }
  public static Typeface organo_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, organo);
  }

  public static Typeface raleway_regular_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, raleway_regular);
  }
  /**
   * Loads the asset held in the strasua field.
   */
  public static Typeface strausa_font(Context mContext)
  {
    AssetManager am = mContext.getResources().getAssets();
    return Typeface.createFromAsset(am, strasua);
  }

  public static Typeface prime_light_font(Context mContext)
  {
    // These last two methods take the AssetManager from Context.getAssets, while the methods above
    // go through getResources().
    AssetManager am = mContext.getAssets();
    return Typeface.createFromAsset(am, primeLight);
  }

  public static Typeface prime_regular_font(Context mContext)
  {
    AssetManager am = mContext.getAssets();
    return Typeface.createFromAsset(am, primeRegular);
  }
}
