/*
 * Holds mutable state shared across the whole app in one lazily created instance, grouped into
 * bus, flight, hotel and bill-payment data. Screens read and write its public fields directly; for
 * example, the hotel results adapter reads PostSearchFlight and writes HotelSelected before
 * starting the hotel detail screen. Some fields start as empty objects or lists while others start
 * as null, so readers must handle null for the latter until something assigns them.
 */
package com.norsario.dtgramin.constant;

import com.norsario.dtgramin.entity.AddressMasterEntity;
import com.norsario.dtgramin.entity.Bus.BusDetailEntity;
import com.norsario.dtgramin.entity.Bus.BusEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchEntity;
import com.norsario.dtgramin.entity.Bus.BusSearchPostEntity;
import com.norsario.dtgramin.entity.Bus.BusSeatMapEntity;
import com.norsario.dtgramin.entity.Flight.FlightComissionEntity;
import com.norsario.dtgramin.entity.Flight.FlightDetailEntity;
import com.norsario.dtgramin.entity.Flight.FlightEntity;
import com.norsario.dtgramin.entity.Flight.FlightFareEntity;
import com.norsario.dtgramin.entity.Flight.FlightResultOriginDestinationOptionEntity;
import com.norsario.dtgramin.entity.Flight.FlightSearchPostEntity;
import com.norsario.dtgramin.entity.Flight.FlightVoucherEntity;
import com.norsario.dtgramin.entity.Hotel.HotelBookDetailEntity;
import com.norsario.dtgramin.entity.Hotel.HotelDestinationEntity;
import com.norsario.dtgramin.entity.Hotel.HotelEntity;
import com.norsario.dtgramin.entity.Hotel.HotelRateEntity;
import com.norsario.dtgramin.entity.Hotel.HotelSearchPostEntity;
import com.norsario.dtgramin.entity.billpayment.ServiceEntity;

import java.util.ArrayList;

/**
 * Class to contain data which is shared over the complete application.
 */
public class SharedValues {

    /**
     * Created on the first getInstance call and kept for as long as the class stays loaded.
     */
    private static SharedValues sharedValues = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SharedValues getInstance() {
        if (sharedValues == null) {
            sharedValues = new SharedValues();
        }

        return sharedValues;
    }

    public String BusStopSeleted = "";
    public String BusStopToID = "";
    public String BusStopFromID = "";
    public String BusStopToName = "";
    public String BusStopFromName = "";
    public BusSearchPostEntity BusSearchInfo = new BusSearchPostEntity();
    public BusSearchEntity BusInfo = new BusSearchEntity();
    public ArrayList<String> SelectedSeatList = new ArrayList<String>();
    public ArrayList<String> SelectedSeatFare = new ArrayList<String>();
    /**
     * A boxed Double that starts at 0.0.
     */
    public Double TotalFare = 0.0;
    public String BusBoardingPointID = "";
    /**
     * Starts as null rather than an empty list, like the two seat map lists below, so readers must
     * null-check it.
     */
    public ArrayList<BusEntity> BusNames = null;
    public ArrayList<BusSeatMapEntity> DataList_Bus_Lower_Seat = null;
    public ArrayList<BusSeatMapEntity> DataList_Bus_Upper_Seat = null;
    public BusDetailEntity BusDetail = new BusDetailEntity();
    public int sortIndex = 0;
    public ArrayList<String> filterValue_BusType = new ArrayList<>();
    public String filterValue_Time1 = "";

    //Flight Instance Array
    public String FlightDepartureOrArrival = "";
    public String Flight_ArrivalCityID = "";
    public String Flight_DepartureCityID = "";
    public String Flight_ArrivalCityName = "";
    public String Flight_DepartureCityName = "";
    public String Flight_Way = "";
    public ArrayList<FlightEntity> FlightNames = new ArrayList<>();
    /**
     * Copied by reference into HotelSearchResultAdapter.postFlight when its setData runs.
     */
    public FlightSearchPostEntity PostSearchFlight = new FlightSearchPostEntity();
    public FlightResultOriginDestinationOptionEntity flightDestinationOriginDetail = new FlightResultOriginDestinationOptionEntity();
    public FlightResultOriginDestinationOptionEntity flightOriginDestinationDetail = new FlightResultOriginDestinationOptionEntity();
    public ArrayList<FlightComissionEntity> FlightCommissionDetail = new ArrayList<>();
    public FlightFareEntity flightFareEntity = new FlightFareEntity();
    public FlightFareEntity flightFareReturnEntity = new FlightFareEntity();
    public FlightDetailEntity FlightBookedDetail = new FlightDetailEntity();
    public ArrayList<FlightVoucherEntity.EticketDTOModel.EticketModel> EticketList = new ArrayList<>();
    public ArrayList<FlightVoucherEntity.EticketDTOModel.EticketModel> EticketList1 = new ArrayList<>();

    //Hotel Instance Array
    public ArrayList<HotelDestinationEntity> HotelDestinationNames = new ArrayList<>();
    public HotelDestinationEntity HotelDestinationSelected = null;
    public ArrayList<Integer> noOfAdults = new ArrayList<>();
    public ArrayList<Integer> noOfChild = new ArrayList<>();
    public ArrayList<Integer> ageChild1 = new ArrayList<>();
    public ArrayList<Integer> ageChild2 = new ArrayList<>();
    public HotelSearchPostEntity PostSearchHotel = new HotelSearchPostEntity();
    /**
     * Set by HotelSearchResultAdapter when a hotel row or its view-details button is tapped, just
     * before HotelDetailActivity is started.
     */
    public HotelEntity HotelSelected = new HotelEntity();
    /**
     * Null until a room is assigned.
     */
    public HotelRateEntity HotelRoomSelected = null;
    public int totalRecord = 0;
    public HotelBookDetailEntity HotelBookedDetail = new HotelBookDetailEntity();

    //Bill Payment
    public ArrayList<ServiceEntity> electricityServices = null;
    public ArrayList<ServiceEntity> insuranceServices = null;
    public ArrayList<ServiceEntity> gasServices = null;
    public ArrayList<ServiceEntity> creditCardServices = null;

    /**
     * Also null until assigned.
     */
    public ArrayList<AddressMasterEntity> statelist = null;
}
