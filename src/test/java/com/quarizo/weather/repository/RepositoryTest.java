/*
 * Exercises the repository that ServiceProvider hands out against a running weather server, and
 * compares its answers with the server's Climate values at the app's current time. One test caches
 * a model, stops the server and cuts the network to see which calls still answer and which errors
 * come out. The others cover search, current conditions, geolocation and the city list. failure()
 * unwraps errors thrown by blockingGet so their types can be checked.
 */
package com.quarizo.weather.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;

import com.annimon.stream.Stream;
import com.quarizo.weather.Screens;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.SearchResult;
import com.quarizo.weather.model.WeatherModel;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import weatherserver.Climate;
import weatherserver.WeatherServer;

/** The data layer as the screens use it: Repository through ServiceProvider, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private static final int MOSCOW = 524901, LONDON = 2643743, TOKYO = 1850147;

    private WeatherServer server;
    private IRepository repository;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        repository = ServiceProvider.getRepository();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    private float currentTemperature(int cityId) {
        // The temperature the server computes for the city now; the results may differ from it by
        // up to 0.2 degrees.
        return Climate.current(server.cities().get(cityId), ServiceProvider.getCurrentTime()).temperature();
    }

    @Test
    public void modelFromServerIsCachedAndServesWhileServerIsDown() {
        WeatherModel model = repository.getServerModel(MOSCOW).blockingGet();
        long now = ServiceProvider.getCurrentTime();
        assertEquals(currentTemperature(MOSCOW), model.getTemperature(now), 0.2f);

        server.stop();
        // With the server stopped, getModel and getServerModel both return the cached Moscow
        // model, matching exactly.
        assertEquals(model.getTemperature(now), repository.getModel(MOSCOW).blockingGet().getTemperature(now), 0f);
        assertEquals(model.getTemperature(now), repository.getServerModel(MOSCOW).blockingGet().getTemperature(now), 0f);
        // London was never fetched, so with nothing cached the unreachable server comes out as
        // NetworkException.
        assertTrue(failure(() -> repository.getServerModel(LONDON).blockingGet()) instanceof NetworkException);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the call fails with NoConnectionException, which failure()
        // returns without unwrapping.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(failure(() -> repository.getModel(TOKYO).blockingGet()) instanceof NoConnectionException);
    }

    @Test
    public void searchFindsCitiesAndCurrentsComeFromTheServer() {
        SearchResult result = repository.search("Lond", null, null, null).blockingGet();
        assertTrue(Stream.of(result.getCities()).anyMatch(c -> c.getCity().getId() == LONDON));

        // Two ids give two currents, each close to the server's own value.
        Collection<CityCurrent> currents = repository.getCityCurrents(Arrays.asList(MOSCOW, TOKYO)).blockingGet();
        assertEquals(2, currents.size());
        for (CityCurrent current : currents)
            assertEquals(currentTemperature(current.getCityId()), current.getTemperature(), 0.2f);
    }

    @Test
    public void geolocationResolvesTheNearestCityOnceAndAddedCitiesAreListed() {
        // The result is a pair whose second element is the resolved city; 55.75, 37.62 resolves to
        // Moscow.
        City city = repository.resolveGeoCity(55.75, 37.62).blockingGet().getSecond();
        assertEquals(MOSCOW, city.getId());
        assertEquals(MOSCOW, repository.getLastKnownGeoCity().get().getId());
        // The same city again is no change.
        assertTrue(repository.resolveGeoCity(55.76, 37.6).isEmpty().blockingGet());

        // addCity reports whether the list changed: true the first time, false for the same city
        // again; the added city also becomes the selected one.
        assertTrue(repository.addCity(city));
        assertFalse(repository.addCity(city));
        assertEquals(MOSCOW, repository.getSelectedCityId());
        repository.deleteCity(MOSCOW);
        assertTrue(repository.listCities().isEmpty());
    }

    private static Throwable failure(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            // Returns the cause of a wrapped error, so the caller sees the repository's own
            // exception type; a NoConnectionException, or an error with no cause, comes back as
            // itself.
            return e.getCause() != null && !(e instanceof NoConnectionException) ? e.getCause() : e;
        }
        // Reached only if the call returned normally, which the tests count as a failure.
        fail("no error");
        return null;
    }
}
