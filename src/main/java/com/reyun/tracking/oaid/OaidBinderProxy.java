/*
 * Client side of a hand-built Binder call: each query writes the interface token and any string
 * arguments into a Parcel, transacts with the stored code, rethrows a remote exception through
 * readException and reads one string reply. Both parcels are recycled in finally, and null is
 * returned on any failure.
 */
package com.reyun.tracking.oaid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

public class OaidBinderProxy implements IInterface {

	private IBinder remote;
	private String descriptor = "";
	private int transactionCode = 0;

	public OaidBinderProxy(IBinder remote,String descriptor,int transactionCode) {

		this.remote = remote;
		this.descriptor = descriptor;
		this.transactionCode = transactionCode;
	}

	public String getOaid() {
		Parcel oaidData = Parcel.obtain();
		Parcel oaidReply = Parcel.obtain();
		try {
			// A null descriptor or a negative code skips the transaction and returns null;
			// queryWithArgs has no such guard.
			if(descriptor != null && transactionCode >= 0) {
				oaidData.writeInterfaceToken(descriptor);
				this.remote.transact(this.transactionCode, oaidData, oaidReply, 0);
				oaidReply.readException();
				return oaidReply.readString();
			}

		} catch (Throwable t){
			Log.d(OaidUtils.TAG, "getId error: " + t.toString());
		} finally {
			oaidData.recycle();
			oaidReply.recycle();
		}
		return null;
	}

	public String queryWithArgs(String packageName,String signature,String idType)
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try
		{
			data.writeInterfaceToken(this.descriptor);

			// The argument order is the order in which the remote side reads them.
			data.writeString(packageName);
			data.writeString(signature);
			data.writeString(idType);

			this.remote.transact(this.transactionCode, data, reply,0);

			reply.readException();

			return reply.readString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			data.recycle();
			reply.recycle();
		}

		return null;
	}


	@Override
	public IBinder asBinder() {
		return this.remote;
	}

}
