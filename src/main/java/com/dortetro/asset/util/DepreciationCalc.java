package com.dortetro.asset.util;

import com.dortetro.erp.ERPRuntimeException;
import com.dortetro.finance.date.CalendarDate;
import com.dortetro.finance.date.GenericFinancialDate;

import java.sql.Timestamp;

public class DepreciationCalc {
  
  public static final String PRIME_COST_METHOD            = "PRIME COST";
  public static final String DIMINISHING_VALUE_METHOD     = "DIMINISHING VALUE";
  public static final String DECLINING_BALANCE_METHOD     = "DECLINING BALANCE";
  public static final String DOUBLE_DECLINING_BALANCE_METHOD     = "DOUBLE DECLINING BALANCE";
  public static final String SIMPLIFIED_METHOD            = "SIMPLIFIED";
  
  protected GenericFinancialDate finYrEnd = null;
  protected long finYrEndLong;
  protected GenericFinancialDate invoiceDate = null;
  protected GenericFinancialDate disposalDate = null;
  private static final long MAY_10_2006 = 1147183200000L;
  //the fixed rate used in simplified depreciation.
  protected double fixedRate = 0.3;

  public DepreciationCalc() {
  }
  
  /**
   * Must be called before getDepreciation, because every calculation reads finYrEnd.
   */
  public final void setFinYear(int finYear) {
    finYrEnd = GenericFinancialDate.getFinancialYearEndDate(finYear);
    finYrEndLong = finYrEnd.getCalendar().getTimeInMillis();
  }
  
  /**
   * invDate must not be null. A null disposalDate means the asset is still held.
   */
  public final void setInvoiceDisposalDate(Timestamp invDate, Timestamp disposalDate ) {
    this.invoiceDate = new GenericFinancialDate(invDate.getTime());
    this.disposalDate = (disposalDate==null) ? null : new GenericFinancialDate(disposalDate.getTime());
  }
  
  public final long getFinYrEndLong() {
    return finYrEndLong;
  }
  
  /**
   * Takes the yearly rate as a decimal, so the life is 1/rate years. For example, 0.15 gives 6.67
   * years: 6 full years are added, then (0.67 × days in that financial year) − 1 days, about 242.
   * A disposal date before that day is returned instead, which ends depreciation early.
   */
  public final GenericFinancialDate getStraightLineLastDay(float depRate) {
    //takes percentage depreciation per year (as decimal eg: 0.15)
    int days, fullYears;
    float years = 1f / depRate; //i.e. 5 yrs or 6.7 yrs
    fullYears = (int) years; //i.e 6.7 ==> 6
    GenericFinancialDate lastDate = new GenericFinancialDate(invoiceDate.getDayCount());
    lastDate = lastDate.addYear(fullYears);
    days = (int)((years-fullYears)*lastDate.getDaysInFinancialYear())-1;
    lastDate = lastDate.addDay(days);
    return ((disposalDate!=null) && (disposalDate.compareTo(lastDate)<0)) ? disposalDate : lastDate;
  }
  
  /**
   * Compares by calendar day, so times within the same day compare as equal.
   */
  public static int compareDateOnly(long date1, long date2){
    CalendarDate cal1 = new CalendarDate(date1);
    CalendarDate cal2 = new CalendarDate(date2);
    return cal1.compareTo(cal2);	
  }
  
  /**
   * Returns the depreciation rate for the given depreciation method.
   *
   * @param dateMillis	the date in milliseconds
   * @param method depreciation method
   * @param depPeriod the depreciation period
   */
  public final double getRate(long dateMillis,String method,float depPeriod){
    double rate=0.0;
    if(method !=null){
      if(PRIME_COST_METHOD.equals(method)){
        rate = 1d/depPeriod;
      }else
      if(DIMINISHING_VALUE_METHOD.equals(method)){
        //set the multiple factor based on date
        double newDepFactor = 2.0;
        // Dates before the MAY_10_2006 constant use a 1.5 factor, and later dates use 2.0.
        if(compareDateOnly(dateMillis, MAY_10_2006)<0){
          newDepFactor = 1.5;
        }
        rate = newDepFactor/depPeriod;
      }else
      if(DECLINING_BALANCE_METHOD.equals(method)){
        rate = 1.5/depPeriod;
      }else
      if(DOUBLE_DECLINING_BALANCE_METHOD.equals(method)){
        rate = 2.0/depPeriod;
      }
      // This is a separate if rather than part of the else chain. The method strings are distinct,
      // so at most one branch sets rate.
      if(SIMPLIFIED_METHOD.equals(method)){
        rate = fixedRate;
      }        
    }
    // A null or unrecognised method gives a rate of 0.0.
    return rate;
  }
  
  public final double[] getDepreciation(double value, String method, float depRate)
  throws ERPRuntimeException {
    double[] val = new double[]{0.0,0.0}; //index 0 is accumulated depr, 1 is dep expense
    if(method!=null){
      // Callers pass the rate as a percentage, so 15 becomes 0.15 before any branch uses it.
      depRate = depRate/100; //convert percentage to real number
      if(PRIME_COST_METHOD.equals(method)){
        val = getPrimeCost(value, depRate);
      }else
      if(DIMINISHING_VALUE_METHOD.equals(method)){ //same as reducing balance???
        val = getDiminishingValue(value, depRate);
      }else
      if(DECLINING_BALANCE_METHOD.equals(method)){ //same as reducing balance???
        val = getDiminishingValue(value, depRate);
      }else
      if(DOUBLE_DECLINING_BALANCE_METHOD.equals(method)){ //same as reducing balance???
        val = getDiminishingValue(value, depRate);
      }
      if(SIMPLIFIED_METHOD.equals(method)){
        // Simplified ignores depRate and uses fixedRate for later years, with 0.15 for the first
        // year.
        val = getSimplifiedValue(value, fixedRate, 0.15d); //0.15 is the first year rate
      }
      //round off val
      //val[0] is the accumulated depr, val[1] is the dep expense
      long tmp =(long)((100*val[0])+0.5);
      val[0] = ((double)tmp)/100;
      tmp =(long)((100*val[1])+0.5);
      val[1] = ((double)tmp)/100;
    }
    return val;
  }
  
  public int getInvoiceFinYr() {
    return invoiceDate.getFinancialYear();
  }
  
  /**
   * gets the depreciation for the prime cost method.
   *
   * The rate applies to the original asset value every year;
   * after disposal date, depreciation value should be zero.
   * 
   * @param value the asset value
   * @param depRate the depreciation rate
   */
  private final double[] getPrimeCost(double value, float depRate) throws ERPRuntimeException {
    double[] val = new double[] {0.0,0.0};
    GenericFinancialDate lastDepreciationDate = getStraightLineLastDay(depRate);
    int finYr = finYrEnd.getYear();     //dep year
    int initYr = invoiceDate.getFinancialYear(); //ii year
    int lastYr= lastDepreciationDate.getFinancialYear(); // last
    
    // Years before the invoice year or after the last depreciation year produce zero for both
    // entries.
    if(finYr<initYr){
      return val;
    }else
    if(finYr>lastYr){
      return val;
    }
    double depr=0.0;
    System.out.println("InitYear:"+initYr);
    System.out.println("FinYear:"+finYr);
    System.out.println("LastYear:"+lastYr);
    System.out.println("StartDate:"+invoiceDate.toString());
    System.out.println("LastDate:"+lastDepreciationDate.toString());
    double oldValue = value;
    int daysHeld=0;
    int daysFin=0;
    // Each year from the invoice year to the requested year is replayed so oldValue carries the
    // reductions forward. Only the last iteration's depr is reported.
    for(int i=initYr;i<=finYr;i++){
      if(i==lastYr){ //last year
        if(disposalDate==null){
          // i.e. not disposed
          depr = oldValue; //depr is the whole remaining value
        }else{          //disposed
          daysFin=(GenericFinancialDate.isFinancialLeapYear(lastYr)?366:365); //financial yr days
          if (i==initYr) {   // same year invoice and disposal
            // The +1 counts both end days, so an asset bought and disposed of on the same day
            // still gets one day.
            daysHeld = GenericFinancialDate.getDuration(invoiceDate, lastDepreciationDate) + 1; //2 sep - 3 sep==>1
          }else{             //days from start of fin yr to disposal
            daysHeld = lastDepreciationDate.getDaysFromFinancialYearStart() + 1; //days from start of fin yr to disposal
          }
          depr = (depRate * value * daysHeld)/daysFin;
        }
      }else
      if(i==initYr){      //2 intial years with less than one year duration
        daysFin=(GenericFinancialDate.isFinancialLeapYear(initYr)?366:365);
        // The first year is prorated from the invoice day to the financial year end, inclusive of
        // both days.
        daysHeld = invoiceDate.getDaysToFinancialYearEnd() + 1;
        depr = (depRate * value * daysHeld)/daysFin;
      }else{
        depr = depRate*value;
      }
      System.out.println("Daysheld:"+daysHeld);
      System.out.println("DaysInFin:"+daysFin);
      oldValue = (oldValue-depr);
    }
    // Adding back the last depr gives the value before the requested year's depreciation, not the
    // value after it.
    val[0] = oldValue+depr; //acc depn
    val[1] = depr;          //depr expense for financial year
    return val;
  }
  
  /**
   * dep is calculated on the reducing balance method.
   * rate is:
   *          2/n
   * where:   2 is the multiplying factor
   *          n is the expected life of the asset
   *
   * rate changes total of yr1's depreciation and book vaule will change
   * the rate should apply to NEW BOOK VALUE for NEW depreciation
   * after disposal date, depreciation value should be zero.
   *
   * @param value the asset value
   * @param depRate the depreciation rate
   */
  private final double[] getDiminishingValue(double value, float depRate) throws ERPRuntimeException {
    double[] val = new double[] {0.0,0.0};
    int finYr = finYrEnd.getYear();     //dep year
    int initYr = invoiceDate.getFinancialYear(); //ii year
    // A disposal year of -1 means the asset is not disposed, so no year is prorated at the end.
    int disposalYr = (disposalDate==null) ? -1 : disposalDate.getFinancialYear(); //disposal year
    
    if(finYr<initYr){
      return val;
    }else
    if(disposalYr!=-1 && finYr>disposalYr){
      return val;
    }
    double depr=0.0;
    int daysHeld=0;
    int daysFin=0;
    for(int i=initYr;i<=finYr;i++){
      if(i==disposalYr){
        //before disposal date
        daysFin = (GenericFinancialDate.isFinancialLeapYear(disposalYr)?366:365);
        if(i==initYr){      //2 years with less than one year duration
          daysHeld = GenericFinancialDate.getDuration(invoiceDate, disposalDate) + 1;
        }else{
          daysHeld = disposalDate.getDaysFromFinancialYearStart() + 1; //days before disposal date of disposal year
        }
        depr = (depRate * value * daysHeld)/daysFin;
      }else
      if(i==initYr){      //2 first years with less than one year duration
        daysFin=(GenericFinancialDate.isFinancialLeapYear(initYr)?366:365);
        daysHeld = invoiceDate.getDaysToFinancialYearEnd() + 1;
        depr = (depRate * value * daysHeld)/daysFin;
      }else{
        depr = depRate*value;
      }
      System.out.println("Daysheld:"+daysHeld);
      System.out.println("DaysInFin:"+daysFin);
      // The rate applies to the reduced value each year, so the expense shrinks as the book value
      // falls.
      value = (value-depr);
    }
    val[0] = value+depr; //acc depn
    val[1] = depr; //depr expense for financial year
    return val;
  }
  
  
  /**
   * Simplified depreciation for tax purposes, on the reducing balance.
   * The first year uses simpRate, later years use depRate; in the disposal
   * year depRate is prorated by the days held.
   *
   * @param value the asset value
   * @param depRate the depreciation rate
   * @param simpRate the first year rate
   */
  private final double[] getSimplifiedValue(double value, double depRate, double simpRate) throws ERPRuntimeException {
    double[] val = new double[] {0.0,0.0};
    int finYr = finYrEnd.getYear();     //dep year
    int initYr = invoiceDate.getFinancialYear(); //ii year
    int disposalYr = (disposalDate==null) ? -1 : disposalDate.getFinancialYear(); //disposal year
    
    if(finYr<initYr){
      return val;
    }else
    if(disposalYr!=-1 && finYr>disposalYr){
      return val;
    }
    double depr=0.0;
    int daysHeld=0;
    int daysFin=0;
    for(int i=initYr;i<=finYr;i++){
      if(i==disposalYr){
        //before disposal date
        daysFin = (GenericFinancialDate.isFinancialLeapYear(disposalYr)?366:365);
        if(i==initYr){      //2 years with less than one year duration
          daysHeld = GenericFinancialDate.getDuration(invoiceDate, disposalDate) + 1;
        }else{
          daysHeld = disposalDate.getDaysFromFinancialYearStart() + 1; //days before disposal date of disposal year
        }
        System.out.println("Daysheld:"+daysHeld);
        System.out.println("DaysInFin:"+daysFin);
        depr = (value * depRate * daysHeld)/daysFin;
      }else
      if(i==initYr){      //2 first years with less than one year duration
        // In the simplified method the first year takes the whole simpRate with no proration by
        // days held.
        depr = value*simpRate;
      }else{
        depr = value*depRate;
      }
      System.out.println("Daysheld:"+daysHeld);
      System.out.println("DaysInFin:"+daysFin);
      value = (value-depr);
    }
    val[0] = value+depr; //acc depn
    val[1] = depr; //depr expense for financial year
    return val;
  }  
}
