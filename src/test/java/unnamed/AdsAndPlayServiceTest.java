/*
 * Tests small pieces of ad and Play service plumbing one at a time under Robolectric: a cached
 * version-code lookup, a Binder callback stub, an asset-pack cancel task, a metadata forwarder, a
 * preferences reader, a dispatch task, a flag handler, an enum filter and a JS engine load
 * listener. Each test builds its object directly with small fakes or lambdas, then checks the
 * values passed on, the return values or what ShadowLog recorded.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.*;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPlayServiceTest {

    @Test
    public void versionCodeIsRetriedAfterAFailureThenCached() {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageName();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = packages.getInternalMutablePackageInfo(name);
        // Removing the package makes the first lookup fail, which must give -1 and exactly one log
        // line under PackageStateCache.
        packages.removePackage(name);
        AppVersionCache cache = new AppVersionCache(app);
        assertEquals(-1, cache.getVersionCode());
        assertEquals(1, ShadowLog.getLogsForTag("PackageStateCache").size());
        // Once reinstalled, the same cache retries and reads 1; changing the stored version to 9
        // still gives 1, so only a successful read is kept.
        packages.installPackage(info);
        assertEquals(1, cache.getVersionCode());
        packages.getInternalMutablePackageInfo(name).versionCode = 9;
        assertEquals(1, cache.getVersionCode());
    }

    @Test
    public void transactionsTwoAndThreeReachTheCallbackOthersGiveFalse() throws Exception {
        List<String> calls = new ArrayList<>();
        // Records each callback with its argument, so the order and the null bundle of transaction
        // 3 can be checked.
        AppUpdateServiceCallbackStub stub = new AppUpdateServiceCallbackStub() {
            @Override
            public void onRequestInfo(Bundle bundle) {
                calls.add("info " + bundle.getString("k"));
            }

            @Override
            public void onCompleteUpdate(Bundle bundle) {
                calls.add("done " + bundle);
            }
        };
        // The stub's own descriptor is used as the interface token that starts each parcel.
        String token = stub.getInterfaceDescriptor();
        Bundle info = new Bundle();
        info.putString("k", "v");
        // Code 2 passes the bundle to onRequestInfo and code 3 passes the written null to
        // onCompleteUpdate. Code 4 is unhandled: transact returns false and no callback is
        // recorded.
        assertTrue(stub.transact(2, call(token, info), null, 0));
        assertTrue(stub.transact(3, call(token, null), null, 0));
        assertFalse(stub.transact(4, call(token, null), null, 0));
        assertEquals(List.of("info v", "done null"), calls);
    }

    private static Parcel call(String token, Bundle bundle) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        // writeTypedObject writes a presence marker and then the bundle, or only the marker for
        // null.
        data.writeTypedObject(bundle, 0);
        // Rewinding to position 0 lets the receiver read from the interface token onwards.
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void cancelReachesTheServiceAndCompletesTheListener() {
        TaskCompletionSource<Bundle> listener = new TaskCompletionSource<>();
        // FakeAssetModuleService answers the cancel; the listener's result must carry the package
        // name and the single pack as a bundle with module_name.
        cancel(new FakeAssetModuleService(), new TaskCompletionSource<>(), listener);
        Bundle answer = listener.getTask().getResult();
        assertEquals("app", answer.getString("package_name"));
        assertEquals("pack", answer.<Bundle>getParcelableArrayList("packs").get(0).getString("module_name"));
    }

    @Test
    public void remoteExceptionIsOnlyLogged() {
        TaskCompletionSource<Bundle> listener = new TaskCompletionSource<>();
        // A service that always throws RemoteException: the task must log cancelDownloads with the
        // pack list under AssetPackService and leave the listener incomplete.
        cancel((name, packs, options, callback) -> {
            throw new RemoteException();
        }, new TaskCompletionSource<>(), listener);
        assertEquals("cancelDownloads([pack])", ShadowLog.getLogsForTag("AssetPackService").get(0).msg);
        assertFalse(listener.getTask().isComplete());
    }

    private static void cancel(AssetModuleService service, TaskCompletionSource<?> task,
            TaskCompletionSource<Bundle> listener) {
        // Wraps the service in an AssetPackService for package app and runs the cancel task on
        // this thread for the one pack.
        new CancelDownloadsTask(new AssetPackService("app", service), task, List.of("pack"), listener).run();
    }

    @Test
    public void metadataIsForwardedOnlyWhileTheOwnerReportsAValue() {
        zzdmk owner = new zzdmk();
        int[] calls = {0};
        // The lambda counts forwards. The first change, with owner.value null, is dropped and the
        // second counts, giving 1.
        AdMetadataForwarder forwarder = new AdMetadataForwarder(owner, () -> calls[0]++);
        forwarder.onAdMetadataChanged();
        owner.value = new Object();
        forwarder.onAdMetadataChanged();
        assertEquals(1, calls[0]);
        // A target that throws RemoteException is caught, and the call is logged under Ads as
        // #007.
        new AdMetadataForwarder(owner, () -> {
            throw new RemoteException();
        }).onAdMetadataChanged();
        assertEquals("#007 Could not call remote method.", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void configReaderReadsEachTypeWithIntFallbackAndFloatRounding() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ads", 0);
        prefs.edit().putString("s", "v").putLong("l", 8L).putInt("i", 7).putBoolean("b", true).commit();
        // Reads go through zzabl wrapping these preferences, with one key stored per type.
        ConfigValueReader reader = new ConfigValueReader(new zzabl(prefs));
        assertEquals("v", reader.get("s", "d"));
        assertEquals(Long.valueOf(8), reader.getLong("l", 0));
        // i was stored as an int, yet getLong returns 7, so an int value is accepted where a long
        // is asked for.
        assertEquals(Long.valueOf(7), reader.getLong("i", 0));
        // f is absent, so the default 0.1 comes back after passing through float: 0.1f widened to
        // double is 0.10000000149011612.
        assertEquals(Double.valueOf(0.10000000149011612), reader.zza("f", 0.1));
        assertTrue(reader.zzf("b", false));
    }

    @Test
    public void dispatchTaskHandsItsPayloadToTheTarget() {
        List<zzvg> received = new ArrayList<>();
        zzdje target = new zzdje() {
            @Override
            public void zzc(zzvg payload) {
                received.add(payload);
            }
        };
        zzvg payload = new zzvg();
        // Running the task must hand the same payload instance to zzc exactly once.
        new ConsumerDispatchTask(new ConsumerDispatcher(target), payload).run();
        assertEquals(List.of(payload), received);
    }

    @Test
    public void disabledTrueTurnsOffAndAbsentLeavesOn() {
        boolean[] enabled = {true};
        zzbeb view = value -> enabled[0] = value;
        new DisabledFlagHandler().zza(view, Map.of("disabled", "TRUE"));
        assertFalse(enabled[0]);
        // enabled is false after the call before, so true here shows that an empty map sets it
        // back on rather than leaving it alone.
        new DisabledFlagHandler().zza(view, Map.of());
        assertTrue(enabled[0]);
    }

    @Test
    public void lookupFilterPassesOnlyMappedNumbers() {
        assertTrue(EnumLookupFilter.INSTANCE.zzi(1));
        assertFalse(EnumLookupFilter.INSTANCE.zzi(99));
    }

    @Test
    public void jsEngineIsHandedOverUnlessStatusIsMinusOneOrOne() {
        zzakz owner = new zzakz();
        owner.status = 5;
        zzakm listener = new zzakm();
        zzalq engine = new zzalq();
        // For engine status -1 and 1 the call must change nothing; since the same owner is reused,
        // the check also shows the first rejected call left no state behind.
        for (int status : new int[]{-1, 1}) {
            engine.status = status;
            new JsEngineLoadListener(owner, engine, listener).zza(new zzalx(), null);
            assertTrue(owner.status == 5 && owner.engine == null && engine.listener == null);
        }
        // With status 0 the owner's status becomes 0, the owner takes the engine, the engine gets
        // the listener, and the owner's registry records that listener.
        engine.status = 0;
        new JsEngineLoadListener(owner, engine, listener).zza(new zzalx(), null);
        assertEquals(0, owner.status);
        assertSame(engine, owner.engine);
        assertSame(listener, engine.listener);
        assertEquals(List.of(listener), owner.registry.listeners);
    }
}
