/*
 * Keeps an INI file in memory as a sorted map from section name to a sorted key-value map. The
 * constructor reads the file line by line and assigns key=value lines to the most recent [section]
 * header. Other non-blank, non-';' lines are folded into the previous value. If reading fails, a
 * startup section is filled with fixed defaults instead. Callers read strings or parsed numbers
 * with a fallback, change entries with putString and removeSetByKey, and call unload to rewrite
 * the whole file at the same path from the map.
 */
package com.dalrino.debug.gdbjtag.nulink.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IniFile {

	/**
	 * Matches a whole line such as "  [startup] ", and group 1 is the text between the brackets,
	 * which cannot contain ']'. A line with other text after the ']' is not a header.
	 */
	private Pattern _section = Pattern.compile("\\s*\\[([^]]*)\\]\\s*");
    /**
     * The key is everything before the first '=' and may not contain '$'. "a=b=c" gives key "a"
     * and value "b=c", while "a$b=1" fails to match and falls to the continuation branch.
     */
    private Pattern _keyValue = Pattern.compile("([^$=]*)=(.*)");
    private String iniPath = null;
	private Map<String, Map<String, String>> _entries  = new TreeMap<String, Map<String, String>>();
	/**
	 * Names the section filled by the fallback in load when the file cannot be read.
	 */
	private final String section_default = "startup";
	
	/**
	 * A missing or unreadable file does not throw from here, because load catches IOException and
	 * leaves the defaults instead.
	 */
	public IniFile(String path) throws IOException{
		iniPath = path;
		load(iniPath);
	}
	
	public void load(String path) throws IOException{
		String line;
        String section = null;
        String key = null;
        String value = null;
        
        // try-with-resources closes the reader. An IOException from opening or reading goes to the
        // catch, and entries read before it are kept.
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {

            while((line = br.readLine()) != null){
                Matcher m = _section.matcher(line);
                if(m.matches()){
                    section = m.group(1).trim();
                } else if (section != null){
                	m = _keyValue.matcher(line);
                	Map<String, String> kv =  _entries.get(section);
                    if(m.matches()){
                        key=m.group(1).trim();
                        value=m.group(2).trim();
                        if(kv == null){
                            // A section map is created only at its first key-value line, so a
                            // header with no keys leaves no entry and unload does not write it.
                            _entries.put(section, (kv = new TreeMap<String, String>()));
                        }
                        // A repeated key keeps the last value, and repeated headers merge into one
                        // map.
                        kv.put(key, value);
                    }else if(kv != null && key != null && !line.trim().isEmpty() && !line.trim().startsWith(";")){
                        // Continuation line of the previous value
                        kv.remove(key);
                        // "a=1" followed by "  2" stores "1\n2". Any other non-matching line,
                        // except a blank or ";" comment one, is appended the same way. The key carries over
                        // past a new header only if that section already has a map.
                        value += ("\n" + line.trim());
                        kv.put(key, value);
                    }
                }
            }
        }
        catch (IOException e) {
        	// Fall back to default startup settings
        	Map<String, String> kv =  _entries.get(section_default);
        	// The defaults go only into "startup" and overwrite any same-named keys already read;
        	// other sections are untouched.
        	if(kv == null){
                _entries.put(section_default, (kv = new TreeMap<String, String>()));
            }
            kv.put("chipErase", "0");
        	kv.put("chipSeries", "NuMicro M4");
        	kv.put("config0", "0xFFFFFFFF");
        	kv.put("config1", "0xFFFFFFFF");
        	kv.put("config2", "0xFFFFFFFF");
        	kv.put("config3", "0xFFFFFFFF");
        	kv.put("doContinue", "1");
        	kv.put("enableSemihosting", "0");
        	kv.put("imageOffset", "");
        	kv.put("imageOffsetInFlash", "");
        	kv.put("initOther", "");
        	kv.put("initResetEnable", "1");
        	kv.put("initResetType", "init");
        	kv.put("loadExecutable", "0");
        	kv.put("loadExecutableToFlash", "1");
        	kv.put("loadSymbols", "1");
        	kv.put("pcRegisterValue", "");
        	kv.put("runOther", "");
        	kv.put("runResetEnable", "1");
        	kv.put("runResetType", "init");
        	kv.put("setPCRegister", "0");
        	kv.put("setStopAtMain", "1");
        	kv.put("symbolsOffset", "");
        	kv.put("targetChip", "M480AE");
        	kv.put("writeConfig", "0");
        }
    }
    
    public void unload() throws IOException{
    	
    	// Overwrites the file at the constructor's path. Comments, blank lines and the original
    	// order are lost, and sections and keys come out sorted by the TreeMaps. Multi-line values
    	// are written with their embedded newlines, which reload as continuation lines as long as
    	// they contain no '='.
    	BufferedWriter bw = new BufferedWriter(new FileWriter(iniPath));
    	Iterator<Map.Entry<String, Map<String, String>>> it = _entries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Map<String, String>> pairs = it.next();
            Iterator<Map.Entry<String, String>> it1 = pairs.getValue().entrySet().iterator();
            bw.write("["+pairs.getKey()+ "]" + "\n");
            
            while (it1.hasNext()) {
                Map.Entry<String, String> pairs1 = it1.next();
                bw.write(pairs1.getKey()+ "=" + pairs1.getValue() + "\n");
            }
        }
    	bw.close();
        
    }
	
	/**
	 * Returns the default when either the section or the key is absent; an empty stored value is
	 * returned as "" rather than the default.
	 */
	public String getString(String section,String key,String  defaultvalue){
        Map<String, String> kv =  _entries.get(section);
        String KeyValue = null;
        if(kv == null){
            return defaultvalue;
        }
        KeyValue = kv.get(key);
        if(KeyValue==null){
            return defaultvalue;
        }else{
            return KeyValue;  
        }
    }
    
    /**
     * The default is used only when the entry is missing. A stored "" or "0xFFFFFFFF" makes
     * parseInt throw NumberFormatException, and getFloat and getDouble behave the same way.
     */
    public int getInt(String section,String key,int defaultvalue){
        Map<String ,String> kv =  _entries.get(section);
        if(kv==null || kv.get(key)==null){
            return defaultvalue;
        }else{
            return Integer.parseInt(kv.get(key));
        }
    }
    
    public float getFloat(String section,String key,float defaultvalue){
        Map<String, String> kv =  _entries.get(section);
        if(kv==null || kv.get(key)==null){
            return defaultvalue;
        }else{
            return Float.parseFloat(kv.get(key));
        }
    }
    public double getDouble(String section,String key,double defaultvalue){
        Map<String ,String> kv =  _entries.get(section);
        if(kv==null || kv.get(key)==null){
            return defaultvalue;
        }else{
            return Double.parseDouble(kv.get(key));
        }
    }
        
        
    /**
     * Creates the section if needed and returns the key's previous value, or null if there was
     * none.
     */
    public String putString(String section,String key,String value){
        Map<String, String> kv =  _entries.get(section);
        if(kv==null){
        	_entries.put(section, (kv = new TreeMap<String, String>()));
        }
        return kv.put(key, value);
    }
    /**
     * A missing section is ignored. Removing the last key leaves an empty section, which unload
     * still writes as a bare header.
     */
    public void removeSetByKey(String section,String key){
        Map<String ,String> kv =  _entries.get(section);
        if(kv==null){
            return;
        }else{
            kv.remove(key);
        }
    }
}
