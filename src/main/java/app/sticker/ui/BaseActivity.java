package app.sticker.ui;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import app.setup.DrawerSetup;
import app.setup.SPenHelper;

import cz.pelnovex.czemoji.AboutActivity;

public abstract class BaseActivity extends a.b.c.f {

    /**
     * This is built during field initialization, before subclass constructors run. An override of
     * getDrawerLayoutId must not depend on subclass fields.
     */
    public final DrawerSetup drawerHelper = new DrawerSetup(this, getDrawerLayoutId());

    @Override
    public void onBackPressed() {
        // The null check lets activities without a drawer fall through to the default back
        // handling.
        if (drawerHelper.getDrawerLayout() != null
                && drawerHelper.getDrawerLayout().n(Gravity.START)) {
            drawerHelper.getDrawerLayout().b(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SPenHelper helper = SPenHelper.getInstance(this);
        // Teardown is skipped while keepConnected is set, so the S Pen link survives this pause.
        if (helper.connected && !helper.keepConnected) {
            b.c.a.a.b.e remote = helper.spenRemote;
            Context context = helper.context;
            // Both listeners are unregistered before the service is unbound. RemoteException is
            // ignored so teardown always reaches the unbind.
            if (remote.d) {
                Log.d("SM_SDK", "unbind SpenRemoteService");
                b.c.a.a.b.h unitManager = b.c.a.a.b.h.b_2.a;
                b.c.a.a.b.g firstUnit = unitManager.b;
                if (firstUnit != null) {
                    firstUnit.a = null;
                    b.c.a.a.b.c_2 firstListener = firstUnit.d;
                    if (firstListener != null) {
                        try {
                            firstUnit.c.g(firstUnit.b, firstListener);
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                }
                b.c.a.a.b.g secondUnit = unitManager.c;
                if (secondUnit != null) {
                    secondUnit.a = null;
                    b.c.a.a.b.c_2 secondListener = secondUnit.d;
                    if (secondListener != null) {
                        try {
                            secondUnit.c.g(secondUnit.b, secondListener);
                        } catch (RemoteException e) {
                            // ignored
                        }
                    }
                }
                context.unbindService(remote.g);
                remote.d = false;
                remote.e.post(new b.c.a.a.b.f(remote, -1));
            }
            // Cleared even when no binding was active, so the next init starts from a disconnected
            // state.
            helper.connected = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume to pair with the teardown in onPause. The back-press listener then
        // replaces any single-touch listener set earlier.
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
            // Unlike onBackPressed, this does not check for a null drawer layout, so only
            // activities with a drawer should show the home button.
            drawerHelper.getDrawerLayout().s(Gravity.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getDrawerLayoutId() {
        // The default id is 0. Activities with a drawer override this.
        return 0;
    }
}
