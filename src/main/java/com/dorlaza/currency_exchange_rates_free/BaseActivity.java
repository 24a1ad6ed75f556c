/*
 * Shared base for the app's screens that have a navigation drawer. onCreate fetches the
 * StringResources cache, builds four drawer labels and sets the title from SourceTitles. A
 * subclass then calls initDrawer once its layout provides R.id.drawer_layout and R.id.left_drawer;
 * this wires DrawerItemClickListener to selectDrawerItem and registers DrawerToggle on the drawer.
 * Choosing exit on a screen other than ActivityMain sets RESULT_FIRST_USER, and onActivityResult
 * makes a BaseActivity that receives that code finish too. The title source and the program
 * counter share one SharedPreferences file.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlaza.dialogs.AboutDialog;
import com.dorlaza.dialogs.SourceChoiceDialog;

public abstract class BaseActivity extends android.support.v7.app.ActionBarActivity {
	/**
	 * These stay null until initDrawer runs, so initDrawer must come before selectDrawerItem,
	 * onKeyDown or onConfigurationChanged are reached.
	 */
	protected DrawerLayout							drawerLayout;
  protected ListView								drawerList;
  protected android.support.v4.app.ActionBarDrawerToggle drawerToggle;
  /**
   * initDrawer sets both currentTitle and appTitle to the activity title. DrawerToggle shows
   * currentTitle while the drawer is open and appTitle once it closes.
   */
  protected CharSequence							currentTitle;
	protected StringResources						stringResources;
	protected String[]								drawerItems;
  protected String								subtitle;
	// Содержит идентификатор языка, используемого в приложении (в формате ISO 639-3)
	protected String 								languageCode;
  protected String								urlText;
  protected String								emailText;
	protected String								shareText;
  protected String								menuTitle;
  protected String								footerText;
  // Данные строки, выбранной в списке курсов
  protected String								numCode;
  protected String								currencyName;
  protected String								currencyId;
  protected String								nominal;
  protected String								value;
  protected String								charCode;
  protected CharSequence							appTitle;
  SourceChoiceDialog choiceDialog;
  
  /**
   * Position 0 opens the market URL, 1 shows the source choice dialog with mustClose false, 2
   * shows About and 3 exits. Any other position only closes the drawer.
   */
  void selectDrawerItem(int position)
  {
  	if ( position == 0 )
  	{
  		openUrl( stringResources.getString( R.string.market_place_url ) );	
  	}
    else if ( position == 1 )
    {
      showChoiceDialog( false );
    }
  	else if ( position == 2 )
  	{
  		showAboutDialog();
  	} 	
  	else if ( position == 3 )
  	{
  		// In ActivityMain a plain finish is enough. Elsewhere, RESULT_FIRST_USER lets a calling
  		// BaseActivity's onActivityResult finish as well.
  		if ( this.getClass().equals( ActivityMain.class ) )
  			finish();
  		else
  		{
  			setResult( Activity.RESULT_FIRST_USER );
  			finish();
  		}
  	}
  	// This runs for every position, including after finish has been requested.
  	drawerLayout.closeDrawer( drawerList );
  }
  
  /**
   * Stores the value under the EntryProgramCounter key, where getProgramCounter reads it back.
   */
  public void saveProgramCounter(final int counterValue )
  {
    // commit writes synchronously on the calling thread.
    SharedPreferences settings = getSharedPreferences( stringResources.getString(R.string.PREFS_NAME), MODE_PRIVATE );
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt( stringResources.getString(R.string.EntryProgramCounter), counterValue);
    editor.commit();
  }
  
  protected void openUrl(String url)
  {   
    // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW for
    // this Uri.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    startActivity(intent);
  }
  
  protected void showChoiceDialog( boolean mustClose )
  {
  	// Each call creates a new dialog and keeps it in choiceDialog, replacing the previous
  	// reference.
  	choiceDialog = new SourceChoiceDialog( mustClose );
  	choiceDialog.show( getSupportFragmentManager(), null );
  	
  }
  
  public int getProgramCounter()
  {
  	// если значение не сохранено, вернет 0
  	SharedPreferences settings = getSharedPreferences( stringResources.getString(R.string.PREFS_NAME), MODE_PRIVATE );
    return settings.getInt( stringResources.getString(R.string.EntryProgramCounter), 0 );
  }
  
  /**
   * Re-reads the saved source on every call, so a newly chosen source appears on the next call or
   * resume.
   */
  public void updateTitle()
  {
  	setTitle( SourceTitles.getSourceTitle());
  }
  
  protected void initDrawer()
  {
  	// initialization of drawer
  	
  	currentTitle = appTitle = getTitle();
    drawerLayout = (DrawerLayout) findViewById( R.id.drawer_layout );
    drawerList = (ListView) findViewById( R.id.left_drawer );

    
    // set up the drawer's list view with items and click listener
    drawerList.setOnItemClickListener( new DrawerItemClickListener( this ) );

    drawerLayout.setDrawerShadow( R.drawable.drawer_shadow, Gravity.START ); 
    // Adapter positions equal indexes in drawerItems, and selectDrawerItem relies on that.
    drawerList.setAdapter( new ArrayAdapter(
        this,
        R.layout.drawer_list_item,
        drawerItems
        ));
    
    // enable ActionBar app icon to behave as action to toggle nav drawer
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    
    // ActionBarDrawerToggle ties together the the proper interactions
    // between the sliding drawer and the action bar app icon
    drawerToggle = new DrawerToggle(
        this,                  /* host activity */
        this,                  /* Activity */  
        drawerLayout,         /* DrawerLayout object */
        R.drawable.ic_drawer,  /* nav drawer image to replace 'Up' caret */
        R.string.EmptyContentDescription,  /* "open drawer" description for accessibility */
        R.string.EmptyContentDescription  /* "close drawer" description for accessibility */
        ); 

    // Registering the toggle as the listener is what lets DrawerToggle switch the title when the
    // drawer opens and closes.
    drawerLayout.setDrawerListener( drawerToggle );
  }
  
  protected void showAboutDialog()
  {
  	new AboutDialog().show( getSupportFragmentManager(), null );
  }
  
  @Override
  protected void onActivityResult( final int requestCode, final int resultCode, final Intent data)
  {
  	 
  	// RESULT_FIRST_USER (value 1) is what the exit item sets. Both it and 2 are passed unchanged
  	// to this activity's own caller before finishing.
  	if ( resultCode == Activity.RESULT_FIRST_USER ||
  			resultCode == 2
  	   )
  	{
  		setResult( resultCode, data );
  		finish();
  	}
  	if ( data != null )
   		super.onActivityResult(requestCode, resultCode, data);
  }
  
  
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    
    // Relies on initDrawer having set drawerToggle.
    drawerToggle.onConfigurationChanged(newConfig);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    stringResources = StringResources.getInstance();
    
    // The order must match selectDrawerItem: market, source choice, about, exit.
    drawerItems = new String[4];
    drawerItems[0] = stringResources.getString(R.string.menu_market);
    drawerItems[1] = stringResources.getString(R.string.menu_choise_source);
    drawerItems[2] = stringResources.getString(R.string.menu_about);
    drawerItems[3] = stringResources.getString(R.string.menu_exit);
    
    // ISO 639-3 code such as "rus". getCurrencyName compares it with the RussianLang string.
    languageCode = getResources().getConfiguration().locale.getISO3Language();
    
    setTitle( SourceTitles.getSourceTitle() );
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
  	// Returning false keeps the options menu from showing; the drawer takes its place and also
  	// opens from the menu key in onKeyDown.
  	return false;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
  	if ( keyCode == KeyEvent.KEYCODE_MENU )
  	{
  		// The menu key toggles the drawer, and returning true consumes the key.
  		if ( !drawerLayout.isDrawerOpen(drawerList) )
  			drawerLayout.openDrawer(drawerList);
  		else
  			drawerLayout.closeDrawer(drawerList);
  		
  		return true;
  	}
  	return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item )
  {
	// This is called when the Home (Up) button is pressed
	// in the Action Bar.
  	if ( drawerToggle.onOptionsItemSelected( item ) )
	       return true;

  	// Handle action buttons
  	switch( item.getItemId() )
  	{
  		// No item ids are handled here, so anything the toggle did not consume goes to super.
  		default:
  		break;
  	}
  	
  	return super.onOptionsItemSelected(item);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onPostCreate(Bundle savedInstanceState) 
  {
  	super.onPostCreate(savedInstanceState);
  	// Sync the toggle state after onRestoreInstanceState has occurred.
  	if ( drawerToggle != null ) 
  		drawerToggle.syncState();
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
  	return super.onPrepareOptionsMenu(menu);
  }
  
  @Override
  public void onResume()
  {
  	// The title is refreshed before super.onResume, which picks up a source changed while this
  	// activity was in the background.
  	updateTitle();
  	super.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // Paired with the call in onStop; both pass this activity to the object returned by
    // com.google.a.a.a.n.a().
    com.google.a.a.a.n.a().a( this );
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    com.google.a.a.a.n.a().b( this );
  }
}
