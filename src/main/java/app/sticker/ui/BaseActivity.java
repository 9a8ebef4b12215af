/*
 * Base activity that ties a navigation drawer and the pen remote connection to the activity
 * lifecycle. Back and the toolbar home item act on the start drawer through drawerHelper. Each
 * onResume initializes the shared SPenHelper and installs a back-press listener for single
 * touches. onPause tears the connection down unless the helper is marked keepConnected: it
 * detaches listeners from both command senders of the session, unbinds the service and clears
 * initialized, so the next onResume's init starts from an uninitialized helper.
 */
package app.sticker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.setup.DrawerSetup;
import app.setup.SPenHelper;

import spen.remote.CommandSender;
import spen.remote.PenEventListener;
import spen.remote.ServiceRunnable;
import spen.remote.SpenRemote;
import spen.remote.SpenSession;

import cz.pelnovex.czemoji.AboutActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * getDrawerLayoutId is called while the base part of the object is still being built, so an
     * override must not depend on the subclass's own fields, which are still unset at that point.
     */
    public final DrawerSetup drawerHelper = new DrawerSetup(this, getDrawerLayoutId());

    @Override
    public void onBackPressed() {
        // The drawer layout may be null, so back only closes the drawer when one exists and is
        // open; otherwise the default back handling runs.
        if (drawerHelper.getDrawerLayout() != null
                && drawerHelper.getDrawerLayout().isDrawerOpen(Gravity.START)) {
            drawerHelper.getDrawerLayout().closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SPenHelper helper = SPenHelper.getInstance(this);
        // Teardown runs only when init has run and the helper is not asked to keep the connection
        // across pauses.
        if (helper.initialized && !helper.keepConnected) {
            SpenRemote remote = helper.spen;
            Context context = helper.context;
            if (remote.bound) {
                Log.d("SM_SDK", "unbind SpenRemoteService");
                SpenSession session = SpenSession.SessionHolder.instance;
                CommandSender primarySender = session.primarySender;
                if (primarySender != null) {
                    // Each sender's callback is cleared, and its event listener is removed from
                    // the service; a RemoteException from removeListener is swallowed so the
                    // unbind below still happens.
                    primarySender.callback = null;
                    PenEventListener firstListener = primarySender.eventListener;
                    if (firstListener != null) {
                        try {
                            primarySender.service.removeListener(primarySender.requestId, firstListener);
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                }
                CommandSender secondarySender = session.secondarySender;
                if (secondarySender != null) {
                    secondarySender.callback = null;
                    PenEventListener secondListener = secondarySender.eventListener;
                    if (secondListener != null) {
                        try {
                            secondarySender.service.removeListener(secondarySender.requestId, secondListener);
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                }
                // After unbinding, bound is set false and a ServiceRunnable with -1 is posted to
                // the remote's handler.
                context.unbindService(remote.connection);
                remote.bound = false;
                remote.handler.post(new ServiceRunnable(remote, -1));
            }
            // Cleared even when the service was not bound, so every pause without keepConnected
            // leaves the helper uninitialized.
            helper.initialized = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new BackPressCallback replaces the single-touch listener on every resume, so the
        // listener always points at the activity that resumed last.
        SPenHelper.getInstance(this).init();
        SPenHelper.getInstance(this).singleTouchListener = new BackPressCallback(this);
    }

    public void goToAboutPage(MenuItem menuItem) {
        this.startActivity(new Intent(BaseActivity.this, AboutActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home item opens the start drawer and consumes the event; any other
            // item goes to the default handling.
            drawerHelper.getDrawerLayout().openDrawer(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns 0 unless a subclass overrides it; the value is handed to DrawerSetup when the
     * activity is constructed.
     */
    public int getDrawerLayoutId() {
        return 0;
    }
}
