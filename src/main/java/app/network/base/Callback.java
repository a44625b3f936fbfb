package app.network.base;

import java.io.IOException;

import l.c0;
import l.e_2;

public interface Callback {
    public abstract void onFailure(e_2 call, IOException iOException);

    public abstract void onResponse(e_2 call, c0 response, byte[] body);
}
