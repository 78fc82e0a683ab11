/*
 * Shows one swatch per dashboard colour setting, read from the shared MainActivity.colourList.
 * onCreate inflates the layout, looks up 34 TextViews into public fields, paints each with the
 * colour at a fixed list index and attaches a separate click listener built with this activity, so
 * each listener can reach the activity and its swatch fields. The Cancel, Save and Default buttons
 * get listeners built the same way. The result starts as RESULT_CANCELED and stays that way unless
 * other code sets a different one before the activity finishes.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.dashboard.ui.Annular1LabelListener;
import app.dashboard.ui.Annular2LabelListener;
import app.dashboard.ui.Bezel2LabelListener;
import app.dashboard.CloseClickListener;
import app.dashboard.ColourPickA;
import app.dashboard.ColourPickB;
import app.dashboard.ColourPickC;
import app.dashboard.ColourPickE;
import app.dashboard.ColourPickF;
import app.dashboard.ColourPickG;
import app.dashboard.ColourPickH;
import app.dashboard.ColourPickI;
import app.dashboard.ColourPickJ;
import app.dashboard.ColourPickK;
import app.dashboard.ColourPickListenerA;
import app.dashboard.ColourPickListenerB;
import app.dashboard.ColourPickListenerC;
import app.dashboard.ColourPickListenerD;
import app.dashboard.ColourPickM;
import app.dashboard.ColourPickN;
import app.dashboard.ColourPickO;
import app.dashboard.ColourPickGG;
import app.dashboard.ColourPickHH;
import app.dashboard.ColourSwatch1Listener;
import app.dashboard.ColourSwatch2Listener;
import app.dashboard.ColourSwatch3Listener;
import app.dashboard.ColourSwatch4Listener;
import app.dashboard.ColourSwatch5Listener;
import app.dashboard.ColourSwatch6Listener;
import app.dashboard.ColourSwatch7Listener;
import app.dashboard.ColourTileClickListener;
import app.dashboard.ColourTileClickListenerW;
import app.dashboard.ColourTileClickListenerX;
import app.dashboard.ColourTileClickListenerY;
import app.dashboard.ColourTileClickListenerZ;
import app.dashboard.ResetColoursListener;
import app.dashboard.SaveLayoutListener;

/**
 * Holds no state beyond the swatch views; the colour values live in MainActivity.colourList, and
 * nothing in this class writes to that list.
 */
public class Colours extends Activity {
	
	/**
	 * Public so the listeners, which receive this activity, can read or repaint the swatches.
	 * Declaration order does not follow the colour indices: bezel1 uses index 0 and annular uses
	 * index 2, as set in onCreate.
	 */
	public TextView annular,bezel1,bezel2,annularWar,scaleValue,ticker,value,name,needle,needleBase,bezel1D,bezel2D,barBack,barMin,barMax,valueD,nameD,bezel1L,bezel2L,annular1L,annular2L,barMinL,barMaxL,tickerMin1,tickerMin2,tickerWar1,tickerWar2,tickerMax1,tickerMax2,scaleValue1L,scaleValue2L,nameL,valueL,progBar;
	
	/**
	 * The order of steps matters: the layout must be set before any findViewById call, and each
	 * field must be looked up before it is painted, otherwise the lookup yields null and the
	 * colouring line throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colours);
		// Makes the cancelled result explicit, so any exit that sets no other result reports
		// RESULT_CANCELED to the starting activity.
		setResult(Activity.RESULT_CANCELED);
        
		// Each id must exist in activity_colours and name a TextView, because every result is cast
		// here and used later without a null check.
		annular = (TextView) findViewById(R.id.Annular);
		bezel1 = (TextView) findViewById(R.id.Bezel1);
		bezel2 = (TextView) findViewById(R.id.Bezel2);
		annularWar = (TextView) findViewById(R.id.AnnularWar);
		scaleValue = (TextView) findViewById(R.id.ScaleValue);
		ticker = (TextView) findViewById(R.id.Ticker);
		value = (TextView) findViewById(R.id.Value);
		name = (TextView) findViewById(R.id.Name);
		needle = (TextView) findViewById(R.id.Needle);
		needleBase = (TextView) findViewById(R.id.NeedleBase);
		barBack = (TextView) findViewById(R.id.BarBack);
		barMin = (TextView) findViewById(R.id.BarMin);
		barMax = (TextView) findViewById(R.id.BarMax);
		bezel1D = (TextView) findViewById(R.id.Bezel1D);
		bezel2D = (TextView) findViewById(R.id.Bezel2D);
		valueD = (TextView) findViewById(R.id.ValueD);
		nameD = (TextView) findViewById(R.id.NameD);
		bezel1L = (TextView) findViewById(R.id.Bezel1L);
		bezel2L = (TextView) findViewById(R.id.Bezel2L);
		annular1L = (TextView) findViewById(R.id.Annular1L);
		annular2L = (TextView) findViewById(R.id.Annular2L);
		barMinL = (TextView) findViewById(R.id.BarMinL);
		barMaxL = (TextView) findViewById(R.id.BarMaxL);
		tickerMin1 = (TextView) findViewById(R.id.TickerMin1);
		tickerMin2 = (TextView) findViewById(R.id.TickerMin2);
		tickerWar1 = (TextView) findViewById(R.id.TickerWar1);
		tickerWar2 = (TextView) findViewById(R.id.TickerWar2);
		tickerMax1 = (TextView) findViewById(R.id.TickerMax1);
		tickerMax2 = (TextView) findViewById(R.id.TickerMax2);
		scaleValue1L = (TextView) findViewById(R.id.ScaleValue1L);
		scaleValue2L = (TextView) findViewById(R.id.ScaleValue2L);
		nameL = (TextView) findViewById(R.id.NameL);
		valueL = (TextView) findViewById(R.id.ValueL);
		progBar = (TextView) findViewById(R.id.ProgBar);
		
		// Each swatch shows its stored colour and opens a picker when tapped
		bezel1.setBackgroundColor(MainActivity.colourList.get(0));bezel1.setOnClickListener(new ColourPickB(this));
		// Indices run from 0 to 33 with one swatch each, so colourList must hold at least 34
		// entries. Only these lines fix which view, index and listener class belong together; for
		// example, bezel2 shows entry 1 and uses ColourPickC.
		bezel2.setBackgroundColor(MainActivity.colourList.get(1));bezel2.setOnClickListener(new ColourPickC(this));
		annular.setBackgroundColor(MainActivity.colourList.get(2));annular.setOnClickListener(new ColourPickA(this));
		annularWar.setBackgroundColor(MainActivity.colourList.get(3));annularWar.setOnClickListener(new ColourSwatch2Listener(this));
		scaleValue.setBackgroundColor(MainActivity.colourList.get(4));scaleValue.setOnClickListener(new ColourSwatch4Listener(this));
		ticker.setBackgroundColor(MainActivity.colourList.get(5));ticker.setOnClickListener(new ColourSwatch5Listener(this));
		value.setBackgroundColor(MainActivity.colourList.get(6));value.setOnClickListener(new ColourPickG(this));
		name.setBackgroundColor(MainActivity.colourList.get(7));name.setOnClickListener(new ColourPickH(this));
		needle.setBackgroundColor(MainActivity.colourList.get(8));needle.setOnClickListener(new ColourPickI(this));
		needleBase.setBackgroundColor(MainActivity.colourList.get(9));needleBase.setOnClickListener(new ColourPickJ(this));
		barBack.setBackgroundColor(MainActivity.colourList.get(10));barBack.setOnClickListener(new ColourPickM(this));
		barMin.setBackgroundColor(MainActivity.colourList.get(11));barMin.setOnClickListener(new ColourPickN(this));
		barMax.setBackgroundColor(MainActivity.colourList.get(12));barMax.setOnClickListener(new ColourPickO(this));
		bezel1D.setBackgroundColor(MainActivity.colourList.get(13));bezel1D.setOnClickListener(new ColourPickK(this));
		bezel2D.setBackgroundColor(MainActivity.colourList.get(14));bezel2D.setOnClickListener(new ColourSwatch1Listener(this));
		// valueD and nameD use indices 15 and 16 even though their fields are declared after
		// barMax, so check the index used here, not the field order, when changing a pairing.
		valueD.setBackgroundColor(MainActivity.colourList.get(15));valueD.setOnClickListener(new ColourSwatch3Listener(this));	
		nameD.setBackgroundColor(MainActivity.colourList.get(16));nameD.setOnClickListener(new ColourTileClickListener(this));	
		bezel1L.setBackgroundColor(MainActivity.colourList.get(17));bezel1L.setOnClickListener(new ColourTileClickListenerW(this));
		bezel2L.setBackgroundColor(MainActivity.colourList.get(18));bezel2L.setOnClickListener(new Bezel2LabelListener(this));
		annular1L.setBackgroundColor(MainActivity.colourList.get(19));annular1L.setOnClickListener(new Annular1LabelListener(this));
		annular2L.setBackgroundColor(MainActivity.colourList.get(20));annular2L.setOnClickListener(new Annular2LabelListener(this));
		barMinL.setBackgroundColor(MainActivity.colourList.get(21));barMinL.setOnClickListener(new ColourSwatch6Listener(this));		
		barMaxL.setBackgroundColor(MainActivity.colourList.get(22));barMaxL.setOnClickListener(new ColourSwatch7Listener(this));
		tickerMin1.setBackgroundColor(MainActivity.colourList.get(23));tickerMin1.setOnClickListener(new ColourTileClickListenerX(this));
		tickerMin2.setBackgroundColor(MainActivity.colourList.get(24));tickerMin2.setOnClickListener(new ColourTileClickListenerY(this));
		tickerWar1.setBackgroundColor(MainActivity.colourList.get(25));tickerWar1.setOnClickListener(new ColourTileClickListenerZ(this));
		tickerWar2.setBackgroundColor(MainActivity.colourList.get(26));tickerWar2.setOnClickListener(new ColourPickListenerA(this));
		tickerMax1.setBackgroundColor(MainActivity.colourList.get(27));tickerMax1.setOnClickListener(new ColourPickListenerB(this));
		tickerMax2.setBackgroundColor(MainActivity.colourList.get(28));tickerMax2.setOnClickListener(new ColourPickListenerC(this));
		scaleValue1L.setBackgroundColor(MainActivity.colourList.get(29)); scaleValue1L.setOnClickListener(new ColourPickListenerD(this));
		scaleValue2L.setBackgroundColor(MainActivity.colourList.get(30));scaleValue2L.setOnClickListener(new ColourPickE(this));
		nameL.setBackgroundColor(MainActivity.colourList.get(31));nameL.setOnClickListener(new ColourPickF(this));
		valueL.setBackgroundColor(MainActivity.colourList.get(32));valueL.setOnClickListener(new ColourPickGG(this));	
		// progBar takes the last index, 33; a new swatch needs the next index and a matching entry
		// in colourList.
		progBar.setBackgroundColor(MainActivity.colourList.get(33));progBar.setOnClickListener(new ColourPickHH(this));	
		
		// The buttons are looked up without keeping a reference, and each listener receives this
		// activity, just as the swatch listeners do.
		findViewById(R.id.Cancel).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.Save).setOnClickListener(new SaveLayoutListener(this));
		findViewById(R.id.Default).setOnClickListener(new ResetColoursListener(this));
		
	 }
	
	 
	 
 }
