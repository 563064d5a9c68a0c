// Stand-in for the AppCoins billing SDK: the in-app billing service interface (API version 3 calls).
package com.appcoins.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppcoinsBilling extends IInterface {

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
