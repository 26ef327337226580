/*
 * Defines three protocol-buffer messages, Event, User and Header, as immutable Java classes with
 * matching builders. Event nests one User and one Header beside four text fields; User has two
 * text fields and Header thirty-one. The outer class parses a serialized file descriptor at class
 * load and builds one reflection accessor table per message, which the message and builder classes
 * reach through getDescriptor and internalGetFieldAccessorTable. Callers fill a builder, call
 * build, serialize with writeTo, and read bytes back through PARSER and the parseFrom overloads.
 * Presence of each field lives in one int bitmask, and text is held as String or ByteString and
 * converted lazily.
 */
package app.analytics;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holds the schema shared by all three messages. The private constructor keeps it from being
 * instantiated, so it is used only through its static members and its nested types.
 */
public final class EventProto {

    /**
     * Parsed from an embedded serialized descriptor when the class loads; the empty dependency
     * array means it is built without reference to any other file descriptor. Message types come
     * out of it in declaration order, and the code below relies on Event, User and Header sitting
     * at indexes 0, 1 and 2. The accessor tables map names to fields by position, so any change to
     * the fields here has to be matched in those name arrays.
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{
            "\n\013event.proto\022\tanalytics\"\226\001\n\005Event\022\035\n\004us" +
            "er\030\001 \001(\0132\017.analytics.User\022!\n\006header\030\002 \001(" +
            "\0132\021.analytics.Header\022\022\n\nevent_name\030\003 \001(\t" +
            "\022\016\n\006params\030\004 \001(\t\022\022\n\nlocal_time\030\005 \001(\t\022\023\n\013" +
            "server_time\030\006 \001(\t\"/\n\004User\022\026\n\016user_unique" +
            "_id\030\001 \001(\t\022\017\n\007user_id\030\002 \001(\t\"\332\004\n\006Header\022\023\n" +
            "\013app_package\030\001 \001(\t\022\023\n\013app_version\030\002 \001(\t\022" +
            "\023\n\013device_name\030\003 \001(\t\022\024\n\014device_model\030\004 \001" +
            "(\t\022\r\n\005model\030\005 \001(\t\022\025\n\rboot_time_sec\030\006 \001(\t" +
            "\022\026\n\016system_version\030\007 \001(\t\022\016\n\006memory\030\010 \001(\t" +
            "\022\014\n\004disk\030\t \001(\t\022\017\n\007field10\030\n \001(\t\022\030\n\020devic" +
            "e_init_time\030\013 \001(\t\022\025\n\rsys_file_time\030\014 \001(\t" +
            "\022\022\n\nclient_tun\030\r \001(\t\022\023\n\013client_anpi\030\016 \001(" +
            "\t\022\022\n\nuser_agent\030\017 \001(\t\022\014\n\004ipv4\030\020 \001(\t\022\014\n\004i" +
            "pv6\030\021 \001(\t\022\020\n\010click_id\030\022 \001(\t\022\014\n\004idfa\030\023 \001(" +
            "\t\022\017\n\007field20\030\024 \001(\t\022\023\n\013sdk_version\030\025 \001(\t\022" +
            "\020\n\010deeplink\030\026 \001(\t\022\021\n\tdevice_id\030\027 \001(\t\022\021\n\t" +
            "open_udid\030\030 \001(\t\022\022\n\nos_version\030\031 \001(\t\022\014\n\004u" +
            "did\030\032 \001(\t\022\014\n\004oaid\030\033 \001(\t\022\017\n\007os_name\030\034 \001(\t" +
            "\022\023\n\013app_channel\030\035 \001(\t\022\027\n\017click_id_source" +
            "\030\036 \001(\t\022\027\n\017click_id_nature\030\037 \001(\tB\033\n\rapp.a" +
            "nalyticsB\nEventProto"}, new Descriptors.FileDescriptor[0]);
    /**
     * Assigned in a field initializer rather than in the static block. Java runs static
     * initializers in textual order, so this line reads descriptor after it has been built and
     * before the static block below uses eventDescriptor.
     */
    private static final Descriptors.Descriptor eventDescriptor = getDescriptor().getMessageTypes().get(0);
    /**
     * Lets reflective calls such as getField and setField on an Event or its builder reach the
     * typed accessors; it is filled in by the static block once eventDescriptor exists.
     */
    private static final GeneratedMessageV3.FieldAccessorTable eventFieldAccessorTable;
    /**
     * Schema for the User message, taken from message index 1 in the static block.
     */
    private static final Descriptors.Descriptor userDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable userFieldAccessorTable;
    /**
     * Schema for Header, message index 2; Header and HeaderBuilder both return it from
     * getDescriptor, and the builder also from getDescriptorForType.
     */
    private static final Descriptors.Descriptor headerDescriptor;
    private static final GeneratedMessageV3.FieldAccessorTable headerFieldAccessorTable;

    /**
     * Private and empty so that no instance of the holder class can exist.
     */
    private EventProto() {
    }

    /**
     * Entry point to the parsed schema; each nested getDescriptor picks one message type out of it
     * by index.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return EventProto.descriptor;
    }

    /**
     * The cast selects the ExtensionRegistryLite overload. Without it, overload resolution would
     * pick this same method again and the call would recurse until the stack overflows.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Empty body, so passing any registry here, lite or full, leaves it unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    static {
        // Each name is matched by position to a field of the Event descriptor and later resolved
        // to accessor methods such as hasUser, getUser and setUser on Event and EventBuilder. The
        // table is created here, but the reflective method lookups happen in
        // ensureFieldAccessorsInitialized, so a misspelled name would surface only on first
        // reflective use, not at class load.
        eventFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(EventProto.eventDescriptor, new String[]{"User", "Header", "EventName", "Params", "LocalTime", "ServerTime"});
        // User is the second message type in the descriptor; its table names UserUniqueId and
        // UserId in field order 1, 2.
        userDescriptor = getDescriptor().getMessageTypes().get(1);
        userFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(EventProto.userDescriptor, new String[]{"UserUniqueId", "UserId"});
        // Header is the third message type; its accessor names follow field numbers 1 through 31
        // in order.
        headerDescriptor = getDescriptor().getMessageTypes().get(2);
        // Names such as Field10 and ClientAnpi must stay spelled exactly like the Header
        // accessors, because the library prepends prefixes such as get, has, set and clear to find
        // the methods by reflection.
        headerFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(EventProto.headerDescriptor, new String[]{"AppPackage", "AppVersion", "DeviceName", "DeviceModel", "Model", "BootTimeSec", "SystemVersion", "Memory", "Disk", "Field10", "DeviceInitTime", "SysFileTime", "ClientTun", "ClientAnpi", "UserAgent", "Ipv4", "Ipv6", "ClickId", "Idfa", "Field20", "SdkVersion", "Deeplink", "DeviceId", "OpenUdid", "OsVersion", "Udid", "Oaid", "OsName", "AppChannel", "ClickIdSource", "ClickIdNature"});
    }

    /**
     * Read-only view implemented by both Header and HeaderBuilder, so code that only reads can
     * accept a built message or a builder still being filled. Every field appears as a has, get
     * and getBytes triple.
     */
    public interface HeaderOrBuilder extends MessageOrBuilder {

        /**
         * Tells whether field 1 was explicitly set or parsed. getAppPackage alone cannot
         * distinguish an unset field from one set to the empty string, because both return the
         * empty string.
         */
        boolean hasAppPackage();

        String getAppPackage();

        /**
         * Returns the UTF-8 encoding of the same value, letting callers that only need bytes skip
         * a String decode.
         */
        ByteString getAppPackageBytes();

        boolean hasAppVersion();

        String getAppVersion();

        ByteString getAppVersionBytes();

        boolean hasDeviceName();

        String getDeviceName();

        ByteString getDeviceNameBytes();

        boolean hasDeviceModel();

        String getDeviceModel();

        ByteString getDeviceModelBytes();

        boolean hasModel();

        String getModel();

        ByteString getModelBytes();

        boolean hasBootTimeSec();

        String getBootTimeSec();

        ByteString getBootTimeSecBytes();

        boolean hasSystemVersion();

        String getSystemVersion();

        ByteString getSystemVersionBytes();

        boolean hasMemory();

        String getMemory();

        ByteString getMemoryBytes();

        boolean hasDisk();

        String getDisk();

        ByteString getDiskBytes();

        /**
         * Field 10 is named only by its number; its accessors follow exactly the same pattern as
         * the named fields.
         */
        boolean hasField10();

        String getField10();

        ByteString getField10Bytes();

        boolean hasDeviceInitTime();

        String getDeviceInitTime();

        ByteString getDeviceInitTimeBytes();

        boolean hasSysFileTime();

        String getSysFileTime();

        ByteString getSysFileTimeBytes();

        boolean hasClientTun();

        String getClientTun();

        ByteString getClientTunBytes();

        boolean hasClientAnpi();

        String getClientAnpi();

        ByteString getClientAnpiBytes();

        boolean hasUserAgent();

        String getUserAgent();

        ByteString getUserAgentBytes();

        /**
         * Like every Header field this is plain text; nothing in this file parses or validates it
         * as an address.
         */
        boolean hasIpv4();

        String getIpv4();

        ByteString getIpv4Bytes();

        boolean hasIpv6();

        String getIpv6();

        ByteString getIpv6Bytes();

        boolean hasClickId();

        String getClickId();

        ByteString getClickIdBytes();

        boolean hasIdfa();

        String getIdfa();

        ByteString getIdfaBytes();

        /**
         * Field 20, like field 10, carries only a numbered name and is otherwise handled like the
         * other fields.
         */
        boolean hasField20();

        String getField20();

        ByteString getField20Bytes();

        boolean hasSdkVersion();

        String getSdkVersion();

        ByteString getSdkVersionBytes();

        boolean hasDeeplink();

        String getDeeplink();

        ByteString getDeeplinkBytes();

        boolean hasDeviceId();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        boolean hasOpenUdid();

        String getOpenUdid();

        ByteString getOpenUdidBytes();

        boolean hasOsVersion();

        String getOsVersion();

        ByteString getOsVersionBytes();

        boolean hasUdid();

        String getUdid();

        ByteString getUdidBytes();

        boolean hasOaid();

        String getOaid();

        ByteString getOaidBytes();

        boolean hasOsName();

        String getOsName();

        ByteString getOsNameBytes();

        boolean hasAppChannel();

        String getAppChannel();

        ByteString getAppChannelBytes();

        boolean hasClickIdSource();

        String getClickIdSource();

        ByteString getClickIdSourceBytes();

        boolean hasClickIdNature();

        String getClickIdNature();

        ByteString getClickIdNatureBytes();
    }

    /**
     * Immutable message with thirty-one optional text fields numbered 1 to 31. Instances come from
     * HeaderBuilder, from PARSER, or from DEFAULT_INSTANCE; after construction the only writes are
     * the getters swapping a field between its String and ByteString forms, which never changes
     * the text a caller sees.
     */
    public static final class Header extends GeneratedMessageV3 implements HeaderOrBuilder {

        /**
         * Fixed so that Java serialization of the class does not depend on a computed version
         * number.
         */
        private static final long serialVersionUID = 0L;
        /**
         * Presence bits: field number n uses bit 1 << (n - 1), so field 1 is 0x1 and field 31 is
         * 0x40000000. Only the sign bit is left free; a thirty-second field would need a second
         * int.
         */
        private int bitField0;
        /**
         * Field numbers double as wire keys: each field's tag is number * 8 + 2, the 2 marking a
         * length-delimited value, so field 1 is written as tag 10.
         */
        public static final int APP_PACKAGE_FIELD_NUMBER = 1;
        /**
         * Holds either a String, after a setter or a String read, or a ByteString, after parsing
         * or a getBytes call. volatile makes a conversion stored by one thread visible to others;
         * a conversion is stored only once complete, so a concurrent reader sees either the old or
         * the new form of the same text.
         */
        private volatile Object appPackage;
        public static final int APP_VERSION_FIELD_NUMBER = 2;
        private volatile Object appVersion;
        public static final int DEVICE_NAME_FIELD_NUMBER = 3;
        private volatile Object deviceName;
        public static final int DEVICE_MODEL_FIELD_NUMBER = 4;
        private volatile Object deviceModel;
        public static final int MODEL_FIELD_NUMBER = 5;
        private volatile Object model;
        public static final int BOOT_TIME_SEC_FIELD_NUMBER = 6;
        private volatile Object bootTimeSec;
        public static final int SYSTEM_VERSION_FIELD_NUMBER = 7;
        private volatile Object systemVersion;
        public static final int MEMORY_FIELD_NUMBER = 8;
        private volatile Object memory;
        public static final int DISK_FIELD_NUMBER = 9;
        private volatile Object disk;
        /**
         * Field 10, bit 0x200; stored and converted exactly like the named fields.
         */
        public static final int FIELD10_FIELD_NUMBER = 10;
        private volatile Object field10;
        public static final int DEVICE_INIT_TIME_FIELD_NUMBER = 11;
        private volatile Object deviceInitTime;
        public static final int SYS_FILE_TIME_FIELD_NUMBER = 12;
        private volatile Object sysFileTime;
        public static final int CLIENT_TUN_FIELD_NUMBER = 13;
        private volatile Object clientTun;
        public static final int CLIENT_ANPI_FIELD_NUMBER = 14;
        private volatile Object clientAnpi;
        public static final int USER_AGENT_FIELD_NUMBER = 15;
        private volatile Object userAgent;
        /**
         * Field 16 is the first whose tag, 130, no longer fits in a one-byte varint, so from here
         * to field 31 each present field costs one extra byte on the wire.
         */
        public static final int IPV4_FIELD_NUMBER = 16;
        private volatile Object ipv4;
        public static final int IPV6_FIELD_NUMBER = 17;
        private volatile Object ipv6;
        public static final int CLICK_ID_FIELD_NUMBER = 18;
        private volatile Object clickId;
        public static final int IDFA_FIELD_NUMBER = 19;
        private volatile Object idfa;
        /**
         * Field 20, bit 0x80000; tag 162, two bytes on the wire like every field from 16 up.
         */
        public static final int FIELD20_FIELD_NUMBER = 20;
        private volatile Object field20;
        public static final int SDK_VERSION_FIELD_NUMBER = 21;
        private volatile Object sdkVersion;
        public static final int DEEPLINK_FIELD_NUMBER = 22;
        private volatile Object deeplink;
        public static final int DEVICE_ID_FIELD_NUMBER = 23;
        private volatile Object deviceId;
        public static final int OPEN_UDID_FIELD_NUMBER = 24;
        private volatile Object openUdid;
        public static final int OS_VERSION_FIELD_NUMBER = 25;
        private volatile Object osVersion;
        public static final int UDID_FIELD_NUMBER = 26;
        private volatile Object udid;
        public static final int OAID_FIELD_NUMBER = 27;
        private volatile Object oaid;
        public static final int OS_NAME_FIELD_NUMBER = 28;
        private volatile Object osName;
        public static final int APP_CHANNEL_FIELD_NUMBER = 29;
        private volatile Object appChannel;
        public static final int CLICK_ID_SOURCE_FIELD_NUMBER = 30;
        private volatile Object clickIdSource;
        /**
         * Field 31, the highest number; its presence bit 0x40000000 is the last one below the sign
         * bit of bitField0.
         */
        public static final int CLICK_ID_NATURE_FIELD_NUMBER = 31;
        private volatile Object clickIdNature;
        /**
         * Caches the isInitialized result: -1 not yet computed, 1 initialized, 0 not initialized.
         * Only -1 and 1 are ever stored by this class.
         */
        private byte memoizedIsInitialized;
        /**
         * Public but marked deprecated; parser() and getParserForType() return this same instance,
         * which every static parseFrom overload delegates to.
         */
        @Deprecated
        public static final Parser<Header> PARSER;
        /**
         * Shared empty Header with no presence bits and every field the empty string. Event
         * getters return it when no header is stored, and toBuilder and HeaderBuilder.mergeFrom
         * compare against it by identity to skip work.
         */
        private static final Header DEFAULT_INSTANCE;

        /**
         * Used by buildPartial. The superclass constructor takes over the builder's unknown
         * fields; buildPartial then assigns every field and the presence bits directly on the new
         * object.
         */
        private Header(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Sets every field to the empty string and leaves bitField0 at 0, so each getter returns
         * "" and each has method returns false until a value is parsed in. The parsing constructor
         * starts from this state via this().
         */
        private Header() {
            this.memoizedIsInitialized = (byte) -1;
            this.appPackage = "";
            this.appVersion = "";
            this.deviceName = "";
            this.deviceModel = "";
            this.model = "";
            this.bootTimeSec = "";
            this.systemVersion = "";
            this.memory = "";
            this.disk = "";
            this.field10 = "";
            this.deviceInitTime = "";
            this.sysFileTime = "";
            this.clientTun = "";
            this.clientAnpi = "";
            this.userAgent = "";
            this.ipv4 = "";
            this.ipv6 = "";
            this.clickId = "";
            this.idfa = "";
            this.field20 = "";
            this.sdkVersion = "";
            this.deeplink = "";
            this.deviceId = "";
            this.openUdid = "";
            this.osVersion = "";
            this.udid = "";
            this.oaid = "";
            this.osName = "";
            this.appChannel = "";
            this.clickIdSource = "";
            this.clickIdNature = "";
        }

        /**
         * Called through the library's base class when it needs a new empty Header; the result has
         * the same state as DEFAULT_INSTANCE but is a distinct object.
         */
        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Header();
        }

        /**
         * Returns what the parsing constructor kept for tags it did not recognize, or what the
         * builder carried over; writeTo appends these after the known fields so they survive a
         * parse and rewrite.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Returns the shared Header schema from the outer class; Event's field 2 refers to this
         * same type.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return EventProto.headerDescriptor;
        }

        /**
         * ensureFieldAccessorsInitialized binds the accessor names to Header and HeaderBuilder
         * methods on first call and returns the same table afterwards, so reflective access pays
         * for the lookup only once.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventProto.headerFieldAccessorTable.ensureFieldAccessorsInitialized(Header.class, Header.HeaderBuilder.class);
        }

        /**
         * True only if field 1 was set, merged or parsed; an explicit empty string still sets the
         * bit and is still written by writeTo.
         */
        @Override
        public boolean hasAppPackage() {
            return (this.bitField0 & 0x1) != 0;
        }

        /**
         * A stored String is returned at once. A ByteString from parsing is decoded with
         * toStringUtf8, which substitutes replacement characters for malformed bytes; the decoded
         * text replaces the bytes only when they are valid UTF-8, so malformed input is decoded
         * again on every call and getAppPackageBytes keeps returning the original bytes.
         */
        @Override
        public String getAppPackage() {
            Object ref = this.appPackage;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.appPackage = s;
            }
            return s;
        }

        /**
         * The reverse conversion: a stored String is encoded to UTF-8 once and the ByteString
         * replaces it, so later byte reads reuse it while getAppPackage decodes it again and
         * re-caches a String.
         */
        @Override
        public ByteString getAppPackageBytes() {
            Object ref = this.appPackage;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appPackage = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 2 maps to bit 0x2 = 1 << 1, following the rule bit = 1 << (number - 1).
         */
        @Override
        public boolean hasAppVersion() {
            return (this.bitField0 & 0x2) != 0;
        }

        /**
         * Same lazy decode as getAppPackage; for a parsed message the first call pays for the
         * UTF-8 decode and later calls return the cached String.
         */
        @Override
        public String getAppVersion() {
            Object ref = this.appVersion;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.appVersion = s;
            }
            return s;
        }

        /**
         * Encodes once and caches; writeTo does not call this and passes the stored object
         * straight to writeString instead.
         */
        @Override
        public ByteString getAppVersionBytes() {
            Object ref = this.appVersion;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appVersion = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 3, bit 0x4; the parsing constructor sets this bit on tag 26 = 3 * 8 + 2.
         */
        @Override
        public boolean hasDeviceName() {
            return (this.bitField0 & 0x4) != 0;
        }

        /**
         * Returns "" rather than null when the field is unset, because both constructors seed
         * every field with the empty string.
         */
        @Override
        public String getDeviceName() {
            Object ref = this.deviceName;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceName = s;
            }
            return s;
        }

        /**
         * Calling this and getDeviceName alternately swaps the cached form each time, costing one
         * encode or decode per switch.
         */
        @Override
        public ByteString getDeviceNameBytes() {
            Object ref = this.deviceName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceName = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 4, bit 0x8, tag 34; independent of field 5 even though the names are close.
         */
        @Override
        public boolean hasDeviceModel() {
            return (this.bitField0 & 0x8) != 0;
        }

        /**
         * equals and hashCode call getters like this one, so comparing or hashing a freshly parsed
         * Header decodes and caches each present field.
         */
        @Override
        public String getDeviceModel() {
            Object ref = this.deviceModel;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceModel = s;
            }
            return s;
        }

        @Override
        public ByteString getDeviceModelBytes() {
            Object ref = this.deviceModel;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceModel = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 5, bit 0x10, tag 42.
         */
        @Override
        public boolean hasModel() {
            return (this.bitField0 & 0x10) != 0;
        }

        /**
         * The cast to ByteString relies on the field holding only a String or a ByteString; every
         * assignment in this class and its builder keeps to that.
         */
        @Override
        public String getModel() {
            Object ref = this.model;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.model = s;
            }
            return s;
        }

        @Override
        public ByteString getModelBytes() {
            Object ref = this.model;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.model = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 6, bit 0x20, tag 50; the value is a free-form string, with no numeric parsing
         * anywhere in this file.
         */
        @Override
        public boolean hasBootTimeSec() {
            return (this.bitField0 & 0x20) != 0;
        }

        /**
         * Returns the text exactly as sent; any numeric meaning has to be parsed by the caller.
         */
        @Override
        public String getBootTimeSec() {
            Object ref = this.bootTimeSec;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.bootTimeSec = s;
            }
            return s;
        }

        @Override
        public ByteString getBootTimeSecBytes() {
            Object ref = this.bootTimeSec;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.bootTimeSec = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 7, bit 0x40, tag 58.
         */
        @Override
        public boolean hasSystemVersion() {
            return (this.bitField0 & 0x40) != 0;
        }

        /**
         * If two threads call this at once on a parsed message, each may decode separately; both
         * store equal Strings, and the volatile write makes either visible.
         */
        @Override
        public String getSystemVersion() {
            Object ref = this.systemVersion;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.systemVersion = s;
            }
            return s;
        }

        @Override
        public ByteString getSystemVersionBytes() {
            Object ref = this.systemVersion;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.systemVersion = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 8, bit 0x80, the top bit of the low byte; like disk, the value is text in whatever
         * format the sender wrote.
         */
        @Override
        public boolean hasMemory() {
            return (this.bitField0 & 0x80) != 0;
        }

        @Override
        public String getMemory() {
            Object ref = this.memory;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.memory = s;
            }
            return s;
        }

        @Override
        public ByteString getMemoryBytes() {
            Object ref = this.memory;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.memory = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 9, bit 0x100 = 256, the first presence bit beyond the low byte of bitField0.
         */
        @Override
        public boolean hasDisk() {
            return (this.bitField0 & 0x100) != 0;
        }

        /**
         * Decodes lazily like the other text getters; an unset field yields the empty string.
         */
        @Override
        public String getDisk() {
            Object ref = this.disk;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.disk = s;
            }
            return s;
        }

        @Override
        public ByteString getDiskBytes() {
            Object ref = this.disk;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.disk = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 10, bit 0x200, tag 82.
         */
        @Override
        public boolean hasField10() {
            return (this.bitField0 & 0x200) != 0;
        }

        @Override
        public String getField10() {
            Object ref = this.field10;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.field10 = s;
            }
            return s;
        }

        @Override
        public ByteString getField10Bytes() {
            Object ref = this.field10;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.field10 = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 11, bit 0x400, tag 90.
         */
        @Override
        public boolean hasDeviceInitTime() {
            return (this.bitField0 & 0x400) != 0;
        }

        /**
         * Text only; no time conversion or zone handling is done on this value here.
         */
        @Override
        public String getDeviceInitTime() {
            Object ref = this.deviceInitTime;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceInitTime = s;
            }
            return s;
        }

        @Override
        public ByteString getDeviceInitTimeBytes() {
            Object ref = this.deviceInitTime;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceInitTime = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 12, bit 0x800, tag 98.
         */
        @Override
        public boolean hasSysFileTime() {
            return (this.bitField0 & 0x800) != 0;
        }

        @Override
        public String getSysFileTime() {
            Object ref = this.sysFileTime;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.sysFileTime = s;
            }
            return s;
        }

        @Override
        public ByteString getSysFileTimeBytes() {
            Object ref = this.sysFileTime;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.sysFileTime = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 13, bit 0x1000, tag 106.
         */
        @Override
        public boolean hasClientTun() {
            return (this.bitField0 & 0x1000) != 0;
        }

        @Override
        public String getClientTun() {
            Object ref = this.clientTun;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clientTun = s;
            }
            return s;
        }

        @Override
        public ByteString getClientTunBytes() {
            Object ref = this.clientTun;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clientTun = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 14, bit 0x2000, tag 114.
         */
        @Override
        public boolean hasClientAnpi() {
            return (this.bitField0 & 0x2000) != 0;
        }

        @Override
        public String getClientAnpi() {
            Object ref = this.clientAnpi;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clientAnpi = s;
            }
            return s;
        }

        @Override
        public ByteString getClientAnpiBytes() {
            Object ref = this.clientAnpi;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clientAnpi = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 15, bit 0x4000; tag 122 is the last Header tag that fits in a single varint byte.
         */
        @Override
        public boolean hasUserAgent() {
            return (this.bitField0 & 0x4000) != 0;
        }

        /**
         * Returns the text as received, with replacement characters if the sender's bytes were not
         * valid UTF-8.
         */
        @Override
        public String getUserAgent() {
            Object ref = this.userAgent;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.userAgent = s;
            }
            return s;
        }

        @Override
        public ByteString getUserAgentBytes() {
            Object ref = this.userAgent;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.userAgent = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 16, bit 0x8000; its tag 130 takes two varint bytes, 0x82 0x01.
         */
        @Override
        public boolean hasIpv4() {
            return (this.bitField0 & 0x8000) != 0;
        }

        /**
         * The value is returned exactly as sent; this class does no address parsing or validation.
         */
        @Override
        public String getIpv4() {
            Object ref = this.ipv4;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.ipv4 = s;
            }
            return s;
        }

        @Override
        public ByteString getIpv4Bytes() {
            Object ref = this.ipv4;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.ipv4 = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 17, bit 0x10000, tag 138.
         */
        @Override
        public boolean hasIpv6() {
            return (this.bitField0 & 0x10000) != 0;
        }

        @Override
        public String getIpv6() {
            Object ref = this.ipv6;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.ipv6 = s;
            }
            return s;
        }

        @Override
        public ByteString getIpv6Bytes() {
            Object ref = this.ipv6;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.ipv6 = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 18, bit 0x20000, tag 146.
         */
        @Override
        public boolean hasClickId() {
            return (this.bitField0 & 0x20000) != 0;
        }

        /**
         * Decodes on first read and caches the String when the bytes are valid UTF-8.
         */
        @Override
        public String getClickId() {
            Object ref = this.clickId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clickId = s;
            }
            return s;
        }

        @Override
        public ByteString getClickIdBytes() {
            Object ref = this.clickId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clickId = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 19, bit 0x40000, tag 154.
         */
        @Override
        public boolean hasIdfa() {
            return (this.bitField0 & 0x40000) != 0;
        }

        @Override
        public String getIdfa() {
            Object ref = this.idfa;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.idfa = s;
            }
            return s;
        }

        @Override
        public ByteString getIdfaBytes() {
            Object ref = this.idfa;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.idfa = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 20, bit 0x80000, tag 162.
         */
        @Override
        public boolean hasField20() {
            return (this.bitField0 & 0x80000) != 0;
        }

        @Override
        public String getField20() {
            Object ref = this.field20;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.field20 = s;
            }
            return s;
        }

        @Override
        public ByteString getField20Bytes() {
            Object ref = this.field20;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.field20 = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 21, bit 0x100000, tag 170.
         */
        @Override
        public boolean hasSdkVersion() {
            return (this.bitField0 & 0x100000) != 0;
        }

        @Override
        public String getSdkVersion() {
            Object ref = this.sdkVersion;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.sdkVersion = s;
            }
            return s;
        }

        @Override
        public ByteString getSdkVersionBytes() {
            Object ref = this.sdkVersion;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.sdkVersion = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 22, bit 0x200000, tag 178.
         */
        @Override
        public boolean hasDeeplink() {
            return (this.bitField0 & 0x200000) != 0;
        }

        /**
         * Stored as plain text; nothing here parses it as a URI.
         */
        @Override
        public String getDeeplink() {
            Object ref = this.deeplink;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deeplink = s;
            }
            return s;
        }

        @Override
        public ByteString getDeeplinkBytes() {
            Object ref = this.deeplink;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deeplink = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 23, bit 0x400000, tag 186.
         */
        @Override
        public boolean hasDeviceId() {
            return (this.bitField0 & 0x400000) != 0;
        }

        @Override
        public String getDeviceId() {
            Object ref = this.deviceId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.deviceId = s;
            }
            return s;
        }

        @Override
        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceId = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 24, bit 0x800000, tag 194.
         */
        @Override
        public boolean hasOpenUdid() {
            return (this.bitField0 & 0x800000) != 0;
        }

        @Override
        public String getOpenUdid() {
            Object ref = this.openUdid;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.openUdid = s;
            }
            return s;
        }

        @Override
        public ByteString getOpenUdidBytes() {
            Object ref = this.openUdid;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.openUdid = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 25, bit 0x1000000, tag 202; set independently of systemVersion, field 7.
         */
        @Override
        public boolean hasOsVersion() {
            return (this.bitField0 & 0x1000000) != 0;
        }

        @Override
        public String getOsVersion() {
            Object ref = this.osVersion;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.osVersion = s;
            }
            return s;
        }

        @Override
        public ByteString getOsVersionBytes() {
            Object ref = this.osVersion;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.osVersion = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 26, bit 0x2000000, tag 210.
         */
        @Override
        public boolean hasUdid() {
            return (this.bitField0 & 0x2000000) != 0;
        }

        @Override
        public String getUdid() {
            Object ref = this.udid;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.udid = s;
            }
            return s;
        }

        @Override
        public ByteString getUdidBytes() {
            Object ref = this.udid;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.udid = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 27, bit 0x4000000, tag 218.
         */
        @Override
        public boolean hasOaid() {
            return (this.bitField0 & 0x4000000) != 0;
        }

        @Override
        public String getOaid() {
            Object ref = this.oaid;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.oaid = s;
            }
            return s;
        }

        @Override
        public ByteString getOaidBytes() {
            Object ref = this.oaid;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.oaid = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 28, bit 0x8000000, tag 226.
         */
        @Override
        public boolean hasOsName() {
            return (this.bitField0 & 0x8000000) != 0;
        }

        @Override
        public String getOsName() {
            Object ref = this.osName;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.osName = s;
            }
            return s;
        }

        @Override
        public ByteString getOsNameBytes() {
            Object ref = this.osName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.osName = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 29, bit 0x10000000, tag 234.
         */
        @Override
        public boolean hasAppChannel() {
            return (this.bitField0 & 0x10000000) != 0;
        }

        @Override
        public String getAppChannel() {
            Object ref = this.appChannel;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.appChannel = s;
            }
            return s;
        }

        @Override
        public ByteString getAppChannelBytes() {
            Object ref = this.appChannel;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.appChannel = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 30, bit 0x20000000, tag 242.
         */
        @Override
        public boolean hasClickIdSource() {
            return (this.bitField0 & 0x20000000) != 0;
        }

        @Override
        public String getClickIdSource() {
            Object ref = this.clickIdSource;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clickIdSource = s;
            }
            return s;
        }

        @Override
        public ByteString getClickIdSourceBytes() {
            Object ref = this.clickIdSource;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clickIdSource = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 31, bit 0x40000000, tag 250 (varint 0xFA 0x01), the highest presence bit this int
         * holds without touching the sign bit.
         */
        @Override
        public boolean hasClickIdNature() {
            return (this.bitField0 & 0x40000000) != 0;
        }

        @Override
        public String getClickIdNature() {
            Object ref = this.clickIdNature;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.clickIdNature = s;
            }
            return s;
        }

        /**
         * Last of the byte getters; like the others it caches the encoding in place of the String.
         */
        @Override
        public ByteString getClickIdNatureBytes() {
            Object ref = this.clickIdNature;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.clickIdNature = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Header has no required fields, so the first call stores 1 and every call returns true;
         * the 0 branch is unreachable because nothing here stores 0.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Writes present fields in ascending field number, each as tag, length and UTF-8 bytes,
         * then the unknown fields. Unset fields are skipped, so a fresh default Header writes
         * nothing. The order and conditions here must match getSerializedSize, which has to count
         * exactly these bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 0x1) != 0) {
                // writeString accepts either stored form: a ByteString is written as is, and a
                // String is encoded on the fly without being cached back into the field.
                GeneratedMessageV3.writeString(output, 1, this.appPackage);
            }
            if ((this.bitField0 & 0x2) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.appVersion);
            }
            if ((this.bitField0 & 0x4) != 0) {
                GeneratedMessageV3.writeString(output, 3, this.deviceName);
            }
            if ((this.bitField0 & 0x8) != 0) {
                GeneratedMessageV3.writeString(output, 4, this.deviceModel);
            }
            if ((this.bitField0 & 0x10) != 0) {
                GeneratedMessageV3.writeString(output, 5, this.model);
            }
            if ((this.bitField0 & 0x20) != 0) {
                // Field 6 is written only when its bit is set; a value of "" with the bit set
                // still produces tag 50 and a zero length.
                GeneratedMessageV3.writeString(output, 6, this.bootTimeSec);
            }
            if ((this.bitField0 & 0x40) != 0) {
                GeneratedMessageV3.writeString(output, 7, this.systemVersion);
            }
            if ((this.bitField0 & 0x80) != 0) {
                GeneratedMessageV3.writeString(output, 8, this.memory);
            }
            if ((this.bitField0 & 0x100) != 0) {
                GeneratedMessageV3.writeString(output, 9, this.disk);
            }
            if ((this.bitField0 & 0x200) != 0) {
                GeneratedMessageV3.writeString(output, 10, this.field10);
            }
            if ((this.bitField0 & 0x400) != 0) {
                GeneratedMessageV3.writeString(output, 11, this.deviceInitTime);
            }
            if ((this.bitField0 & 0x800) != 0) {
                GeneratedMessageV3.writeString(output, 12, this.sysFileTime);
            }
            if ((this.bitField0 & 0x1000) != 0) {
                GeneratedMessageV3.writeString(output, 13, this.clientTun);
            }
            if ((this.bitField0 & 0x2000) != 0) {
                GeneratedMessageV3.writeString(output, 14, this.clientAnpi);
            }
            if ((this.bitField0 & 0x4000) != 0) {
                GeneratedMessageV3.writeString(output, 15, this.userAgent);
            }
            if ((this.bitField0 & 0x8000) != 0) {
                // From field 16 on, tags exceed 127, so each present field spends two bytes on its
                // tag.
                GeneratedMessageV3.writeString(output, 16, this.ipv4);
            }
            if ((this.bitField0 & 0x10000) != 0) {
                GeneratedMessageV3.writeString(output, 17, this.ipv6);
            }
            if ((this.bitField0 & 0x20000) != 0) {
                GeneratedMessageV3.writeString(output, 18, this.clickId);
            }
            if ((this.bitField0 & 0x40000) != 0) {
                GeneratedMessageV3.writeString(output, 19, this.idfa);
            }
            if ((this.bitField0 & 0x80000) != 0) {
                GeneratedMessageV3.writeString(output, 20, this.field20);
            }
            if ((this.bitField0 & 0x100000) != 0) {
                GeneratedMessageV3.writeString(output, 21, this.sdkVersion);
            }
            if ((this.bitField0 & 0x200000) != 0) {
                GeneratedMessageV3.writeString(output, 22, this.deeplink);
            }
            if ((this.bitField0 & 0x400000) != 0) {
                // Field 23 goes out after field 22 and before 24; readers do not depend on this
                // order, but it keeps output deterministic for equal messages.
                GeneratedMessageV3.writeString(output, 23, this.deviceId);
            }
            if ((this.bitField0 & 0x800000) != 0) {
                GeneratedMessageV3.writeString(output, 24, this.openUdid);
            }
            if ((this.bitField0 & 0x1000000) != 0) {
                GeneratedMessageV3.writeString(output, 25, this.osVersion);
            }
            if ((this.bitField0 & 0x2000000) != 0) {
                GeneratedMessageV3.writeString(output, 26, this.udid);
            }
            if ((this.bitField0 & 0x4000000) != 0) {
                GeneratedMessageV3.writeString(output, 27, this.oaid);
            }
            if ((this.bitField0 & 0x8000000) != 0) {
                GeneratedMessageV3.writeString(output, 28, this.osName);
            }
            if ((this.bitField0 & 0x10000000) != 0) {
                GeneratedMessageV3.writeString(output, 29, this.appChannel);
            }
            if ((this.bitField0 & 0x20000000) != 0) {
                GeneratedMessageV3.writeString(output, 30, this.clickIdSource);
            }
            if ((this.bitField0 & 0x40000000) != 0) {
                // Field 31 is the last known field written; anything unrecognized follows.
                GeneratedMessageV3.writeString(output, 31, this.clickIdNature);
            }
            // Unknown fields go last, after field 31, so unrecognized tags from a parse are
            // re-emitted, though not at their original position.
            this.unknownFields.writeTo(output);
        }

        /**
         * Memoized in the inherited memoizedSize, where -1 means not yet computed; caching is
         * sound because the text of a Header never changes after construction.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 0x1) != 0) {
                // computeStringSize counts the tag, the length varint and the UTF-8 length; an
                // appPackage of "abc" adds 1 + 1 + 3 = 5 bytes.
                size += GeneratedMessageV3.computeStringSize(1, this.appPackage);
            }
            if ((this.bitField0 & 0x2) != 0) {
                size += GeneratedMessageV3.computeStringSize(2, this.appVersion);
            }
            if ((this.bitField0 & 0x4) != 0) {
                size += GeneratedMessageV3.computeStringSize(3, this.deviceName);
            }
            if ((this.bitField0 & 0x8) != 0) {
                size += GeneratedMessageV3.computeStringSize(4, this.deviceModel);
            }
            if ((this.bitField0 & 0x10) != 0) {
                size += GeneratedMessageV3.computeStringSize(5, this.model);
            }
            if ((this.bitField0 & 0x20) != 0) {
                // Unset fields add nothing; a Header with only bootTimeSec set to "" sizes to 2
                // bytes, one for tag 50 and one for the zero length.
                size += GeneratedMessageV3.computeStringSize(6, this.bootTimeSec);
            }
            if ((this.bitField0 & 0x40) != 0) {
                size += GeneratedMessageV3.computeStringSize(7, this.systemVersion);
            }
            if ((this.bitField0 & 0x80) != 0) {
                size += GeneratedMessageV3.computeStringSize(8, this.memory);
            }
            if ((this.bitField0 & 0x100) != 0) {
                size += GeneratedMessageV3.computeStringSize(9, this.disk);
            }
            if ((this.bitField0 & 0x200) != 0) {
                size += GeneratedMessageV3.computeStringSize(10, this.field10);
            }
            if ((this.bitField0 & 0x400) != 0) {
                size += GeneratedMessageV3.computeStringSize(11, this.deviceInitTime);
            }
            if ((this.bitField0 & 0x800) != 0) {
                size += GeneratedMessageV3.computeStringSize(12, this.sysFileTime);
            }
            if ((this.bitField0 & 0x1000) != 0) {
                size += GeneratedMessageV3.computeStringSize(13, this.clientTun);
            }
            if ((this.bitField0 & 0x2000) != 0) {
                size += GeneratedMessageV3.computeStringSize(14, this.clientAnpi);
            }
            if ((this.bitField0 & 0x4000) != 0) {
                size += GeneratedMessageV3.computeStringSize(15, this.userAgent);
            }
            if ((this.bitField0 & 0x8000) != 0) {
                // Field 16's two-byte tag makes an ipv4 of "abc" cost 2 + 1 + 3 = 6 bytes, one
                // more than the same text in field 1.
                size += GeneratedMessageV3.computeStringSize(16, this.ipv4);
            }
            if ((this.bitField0 & 0x10000) != 0) {
                size += GeneratedMessageV3.computeStringSize(17, this.ipv6);
            }
            if ((this.bitField0 & 0x20000) != 0) {
                size += GeneratedMessageV3.computeStringSize(18, this.clickId);
            }
            if ((this.bitField0 & 0x40000) != 0) {
                size += GeneratedMessageV3.computeStringSize(19, this.idfa);
            }
            if ((this.bitField0 & 0x80000) != 0) {
                size += GeneratedMessageV3.computeStringSize(20, this.field20);
            }
            if ((this.bitField0 & 0x100000) != 0) {
                size += GeneratedMessageV3.computeStringSize(21, this.sdkVersion);
            }
            if ((this.bitField0 & 0x200000) != 0) {
                size += GeneratedMessageV3.computeStringSize(22, this.deeplink);
            }
            if ((this.bitField0 & 0x400000) != 0) {
                size += GeneratedMessageV3.computeStringSize(23, this.deviceId);
            }
            if ((this.bitField0 & 0x800000) != 0) {
                size += GeneratedMessageV3.computeStringSize(24, this.openUdid);
            }
            if ((this.bitField0 & 0x1000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(25, this.osVersion);
            }
            if ((this.bitField0 & 0x2000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(26, this.udid);
            }
            if ((this.bitField0 & 0x4000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(27, this.oaid);
            }
            if ((this.bitField0 & 0x8000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(28, this.osName);
            }
            if ((this.bitField0 & 0x10000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(29, this.appChannel);
            }
            if ((this.bitField0 & 0x20000000) != 0) {
                size += GeneratedMessageV3.computeStringSize(30, this.clickIdSource);
            }
            if ((this.bitField0 & 0x40000000) != 0) {
                // Field 31 with "ab" adds 2 + 1 + 2 = 5 bytes.
                size += GeneratedMessageV3.computeStringSize(31, this.clickIdNature);
            }
            // Counted after the known fields to mirror the order writeTo emits them.
            size += this.unknownFields.getSerializedSize();
            // Stored so later calls, including Event sizing its nested header, skip the recount.
            this.memoizedSize = size;
            return size;
        }

        /**
         * Two Headers are equal when, field by field, they agree on presence and, where present,
         * on the decoded String; their unknown fields must match too. A field set to "" differs
         * from an unset one because presence is compared first.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Header)) {
                // Any non-Header argument goes to the comparison inherited from the library's
                // message base class.
                return super.equals(obj);
            }
            Header other = (Header) obj;
            // A presence mismatch returns false before any value is decoded.
            if (this.hasAppPackage() != other.hasAppPackage()) {
                return false;
            }
            if (this.hasAppPackage()) {
                // Compares decoded Strings, so a String-backed and a ByteString-backed copy of the
                // same text are equal.
                if (!this.getAppPackage().equals(other.getAppPackage())) {
                    return false;
                }
            }
            if (this.hasAppVersion() != other.hasAppVersion()) {
                return false;
            }
            if (this.hasAppVersion()) {
                if (!this.getAppVersion().equals(other.getAppVersion())) {
                    return false;
                }
            }
            if (this.hasDeviceName() != other.hasDeviceName()) {
                return false;
            }
            if (this.hasDeviceName()) {
                if (!this.getDeviceName().equals(other.getDeviceName())) {
                    return false;
                }
            }
            if (this.hasDeviceModel() != other.hasDeviceModel()) {
                return false;
            }
            if (this.hasDeviceModel()) {
                if (!this.getDeviceModel().equals(other.getDeviceModel())) {
                    return false;
                }
            }
            if (this.hasModel() != other.hasModel()) {
                return false;
            }
            if (this.hasModel()) {
                if (!this.getModel().equals(other.getModel())) {
                    return false;
                }
            }
            // Field 6 follows the same two-step rule: presence first, value only when both have
            // it.
            if (this.hasBootTimeSec() != other.hasBootTimeSec()) {
                return false;
            }
            if (this.hasBootTimeSec()) {
                if (!this.getBootTimeSec().equals(other.getBootTimeSec())) {
                    return false;
                }
            }
            if (this.hasSystemVersion() != other.hasSystemVersion()) {
                return false;
            }
            if (this.hasSystemVersion()) {
                if (!this.getSystemVersion().equals(other.getSystemVersion())) {
                    return false;
                }
            }
            if (this.hasMemory() != other.hasMemory()) {
                return false;
            }
            if (this.hasMemory()) {
                if (!this.getMemory().equals(other.getMemory())) {
                    return false;
                }
            }
            if (this.hasDisk() != other.hasDisk()) {
                return false;
            }
            if (this.hasDisk()) {
                if (!this.getDisk().equals(other.getDisk())) {
                    return false;
                }
            }
            if (this.hasField10() != other.hasField10()) {
                return false;
            }
            if (this.hasField10()) {
                if (!this.getField10().equals(other.getField10())) {
                    return false;
                }
            }
            if (this.hasDeviceInitTime() != other.hasDeviceInitTime()) {
                return false;
            }
            if (this.hasDeviceInitTime()) {
                if (!this.getDeviceInitTime().equals(other.getDeviceInitTime())) {
                    return false;
                }
            }
            if (this.hasSysFileTime() != other.hasSysFileTime()) {
                return false;
            }
            if (this.hasSysFileTime()) {
                if (!this.getSysFileTime().equals(other.getSysFileTime())) {
                    return false;
                }
            }
            if (this.hasClientTun() != other.hasClientTun()) {
                return false;
            }
            if (this.hasClientTun()) {
                if (!this.getClientTun().equals(other.getClientTun())) {
                    return false;
                }
            }
            // Field 14 compared like the rest; an unset field on both sides is skipped whatever
            // its stored value.
            if (this.hasClientAnpi() != other.hasClientAnpi()) {
                return false;
            }
            if (this.hasClientAnpi()) {
                if (!this.getClientAnpi().equals(other.getClientAnpi())) {
                    return false;
                }
            }
            if (this.hasUserAgent() != other.hasUserAgent()) {
                return false;
            }
            if (this.hasUserAgent()) {
                if (!this.getUserAgent().equals(other.getUserAgent())) {
                    return false;
                }
            }
            if (this.hasIpv4() != other.hasIpv4()) {
                return false;
            }
            if (this.hasIpv4()) {
                if (!this.getIpv4().equals(other.getIpv4())) {
                    return false;
                }
            }
            if (this.hasIpv6() != other.hasIpv6()) {
                return false;
            }
            if (this.hasIpv6()) {
                if (!this.getIpv6().equals(other.getIpv6())) {
                    return false;
                }
            }
            if (this.hasClickId() != other.hasClickId()) {
                return false;
            }
            if (this.hasClickId()) {
                if (!this.getClickId().equals(other.getClickId())) {
                    return false;
                }
            }
            if (this.hasIdfa() != other.hasIdfa()) {
                return false;
            }
            if (this.hasIdfa()) {
                if (!this.getIdfa().equals(other.getIdfa())) {
                    return false;
                }
            }
            if (this.hasField20() != other.hasField20()) {
                return false;
            }
            if (this.hasField20()) {
                if (!this.getField20().equals(other.getField20())) {
                    return false;
                }
            }
            if (this.hasSdkVersion() != other.hasSdkVersion()) {
                return false;
            }
            if (this.hasSdkVersion()) {
                if (!this.getSdkVersion().equals(other.getSdkVersion())) {
                    return false;
                }
            }
            // Field 22, same rule; values are compared as whole strings.
            if (this.hasDeeplink() != other.hasDeeplink()) {
                return false;
            }
            if (this.hasDeeplink()) {
                if (!this.getDeeplink().equals(other.getDeeplink())) {
                    return false;
                }
            }
            if (this.hasDeviceId() != other.hasDeviceId()) {
                return false;
            }
            if (this.hasDeviceId()) {
                if (!this.getDeviceId().equals(other.getDeviceId())) {
                    return false;
                }
            }
            if (this.hasOpenUdid() != other.hasOpenUdid()) {
                return false;
            }
            if (this.hasOpenUdid()) {
                if (!this.getOpenUdid().equals(other.getOpenUdid())) {
                    return false;
                }
            }
            if (this.hasOsVersion() != other.hasOsVersion()) {
                return false;
            }
            if (this.hasOsVersion()) {
                if (!this.getOsVersion().equals(other.getOsVersion())) {
                    return false;
                }
            }
            if (this.hasUdid() != other.hasUdid()) {
                return false;
            }
            if (this.hasUdid()) {
                if (!this.getUdid().equals(other.getUdid())) {
                    return false;
                }
            }
            if (this.hasOaid() != other.hasOaid()) {
                return false;
            }
            if (this.hasOaid()) {
                if (!this.getOaid().equals(other.getOaid())) {
                    return false;
                }
            }
            if (this.hasOsName() != other.hasOsName()) {
                return false;
            }
            if (this.hasOsName()) {
                if (!this.getOsName().equals(other.getOsName())) {
                    return false;
                }
            }
            if (this.hasAppChannel() != other.hasAppChannel()) {
                return false;
            }
            if (this.hasAppChannel()) {
                if (!this.getAppChannel().equals(other.getAppChannel())) {
                    return false;
                }
            }
            if (this.hasClickIdSource() != other.hasClickIdSource()) {
                return false;
            }
            if (this.hasClickIdSource()) {
                if (!this.getClickIdSource().equals(other.getClickIdSource())) {
                    return false;
                }
            }
            // Field 31 is the last known field checked before the unknown fields.
            if (this.hasClickIdNature() != other.hasClickIdNature()) {
                return false;
            }
            if (this.hasClickIdNature()) {
                if (!this.getClickIdNature().equals(other.getClickIdNature())) {
                    return false;
                }
            }
            // Unknown fields take part, so two Headers with the same known values but different
            // unrecognized tags are not equal.
            return this.unknownFields.equals(other.unknownFields);
        }

        /**
         * Memoized in memoizedHashCode with 0 meaning not computed; a hash that happens to come
         * out as 0 is recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            // Seeds with the descriptor's hash so messages of different types with similar content
            // hash apart.
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasAppPackage()) {
                // Mixing in the field number as well as the value keeps the same text in different
                // fields from hashing alike. With only appPackage set the result is 29 * (53 * (37
                // * (779 + d) + 1) + v) + u, with d, v and u the descriptor, value and
                // unknown-field hashes.
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getAppPackage().hashCode();
            }
            if (this.hasAppVersion()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getAppVersion().hashCode();
            }
            if (this.hasDeviceName()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getDeviceName().hashCode();
            }
            if (this.hasDeviceModel()) {
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getDeviceModel().hashCode();
            }
            if (this.hasModel()) {
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getModel().hashCode();
            }
            if (this.hasBootTimeSec()) {
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getBootTimeSec().hashCode();
            }
            if (this.hasSystemVersion()) {
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getSystemVersion().hashCode();
            }
            if (this.hasMemory()) {
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getMemory().hashCode();
            }
            if (this.hasDisk()) {
                hash = 37 * hash + 9;
                hash = 53 * hash + this.getDisk().hashCode();
            }
            if (this.hasField10()) {
                // Field 10 contributes 37 * hash + 10 before its value, so the numbers, not the
                // names, key the mix.
                hash = 37 * hash + 10;
                hash = 53 * hash + this.getField10().hashCode();
            }
            if (this.hasDeviceInitTime()) {
                hash = 37 * hash + 11;
                hash = 53 * hash + this.getDeviceInitTime().hashCode();
            }
            if (this.hasSysFileTime()) {
                hash = 37 * hash + 12;
                hash = 53 * hash + this.getSysFileTime().hashCode();
            }
            if (this.hasClientTun()) {
                hash = 37 * hash + 13;
                hash = 53 * hash + this.getClientTun().hashCode();
            }
            if (this.hasClientAnpi()) {
                hash = 37 * hash + 14;
                hash = 53 * hash + this.getClientAnpi().hashCode();
            }
            if (this.hasUserAgent()) {
                hash = 37 * hash + 15;
                hash = 53 * hash + this.getUserAgent().hashCode();
            }
            if (this.hasIpv4()) {
                // Only present fields contribute, matching equals, so equal messages hash alike.
                hash = 37 * hash + 16;
                hash = 53 * hash + this.getIpv4().hashCode();
            }
            if (this.hasIpv6()) {
                hash = 37 * hash + 17;
                hash = 53 * hash + this.getIpv6().hashCode();
            }
            if (this.hasClickId()) {
                hash = 37 * hash + 18;
                hash = 53 * hash + this.getClickId().hashCode();
            }
            if (this.hasIdfa()) {
                hash = 37 * hash + 19;
                hash = 53 * hash + this.getIdfa().hashCode();
            }
            if (this.hasField20()) {
                hash = 37 * hash + 20;
                hash = 53 * hash + this.getField20().hashCode();
            }
            if (this.hasSdkVersion()) {
                hash = 37 * hash + 21;
                hash = 53 * hash + this.getSdkVersion().hashCode();
            }
            if (this.hasDeeplink()) {
                hash = 37 * hash + 22;
                hash = 53 * hash + this.getDeeplink().hashCode();
            }
            if (this.hasDeviceId()) {
                hash = 37 * hash + 23;
                hash = 53 * hash + this.getDeviceId().hashCode();
            }
            if (this.hasOpenUdid()) {
                hash = 37 * hash + 24;
                hash = 53 * hash + this.getOpenUdid().hashCode();
            }
            if (this.hasOsVersion()) {
                hash = 37 * hash + 25;
                hash = 53 * hash + this.getOsVersion().hashCode();
            }
            if (this.hasUdid()) {
                hash = 37 * hash + 26;
                hash = 53 * hash + this.getUdid().hashCode();
            }
            if (this.hasOaid()) {
                hash = 37 * hash + 27;
                hash = 53 * hash + this.getOaid().hashCode();
            }
            if (this.hasOsName()) {
                hash = 37 * hash + 28;
                hash = 53 * hash + this.getOsName().hashCode();
            }
            if (this.hasAppChannel()) {
                hash = 37 * hash + 29;
                hash = 53 * hash + this.getAppChannel().hashCode();
            }
            if (this.hasClickIdSource()) {
                hash = 37 * hash + 30;
                hash = 53 * hash + this.getClickIdSource().hashCode();
            }
            if (this.hasClickIdNature()) {
                hash = 37 * hash + 31;
                hash = 53 * hash + this.getClickIdNature().hashCode();
            }
            // Unknown fields are folded in last with multiplier 29, mirroring their part in
            // equals.
            hash = 29 * hash + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        /**
         * Returns the shared empty instance; parsing an empty byte array yields an equal but
         * distinct object.
         */
        public static Header getDefaultInstance() {
            return Header.DEFAULT_INSTANCE;
        }

        /**
         * Parses one complete Header and then runs the initialization check, which always passes
         * here; malformed bytes raise InvalidProtocolBufferException.
         */
        public static Header parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data);
        }

        /**
         * Same as above; the registry is passed through to the parsing constructor, which rejects
         * null.
         */
        public static Header parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array must hold exactly one Header; trailing data is read as further fields of
         * the same message.
         */
        public static Header parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data);
        }

        public static Header parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one Header; parseWithIOException unwraps a protocol
         * exception caused by an IOException and throws the original.
         */
        public static Header parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(Header.PARSER, input);
        }

        public static Header parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(Header.PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several Headers can
         * follow one another on one stream; returns null when the stream is already at its end.
         */
        public static Header parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(Header.PARSER, input);
        }

        public static Header parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(Header.PARSER, input, extensionRegistry);
        }

        /**
         * Reads from the current position until a zero tag or the end of input, leaving the
         * CodedInputStream after what it consumed.
         */
        public static Header parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(Header.PARSER, input);
        }

        public static Header parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(Header.PARSER, input, extensionRegistry);
        }

        /**
         * Reads the buffer's remaining bytes as one Header.
         */
        public static Header parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data);
        }

        public static Header parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return Header.PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Returns the same parser object as PARSER, without the deprecation warning.
         */
        public static Parser<Header> parser() {
            return Header.PARSER;
        }

        /**
         * Goes through DEFAULT_INSTANCE.toBuilder(), which for the default instance is a plain new
         * builder with no merge.
         */
        public static Header.HeaderBuilder newBuilder() {
            return Header.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public Header.HeaderBuilder toBuilder() {
            // Skipping the merge for the default instance avoids copying an all-empty message; any
            // other Header is copied through mergeFrom, so the builder starts with the same values
            // and presence bits.
            return this == Header.DEFAULT_INSTANCE ? new Header.HeaderBuilder() : (new Header.HeaderBuilder()).mergeFrom(this);
        }

        /**
         * A fresh builder with prototype's present fields and unknown fields merged in; the
         * prototype is left unchanged.
         */
        public static Header.HeaderBuilder newBuilder(Header prototype) {
            return Header.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Header.HeaderBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Creates a builder tied to a parent so edits through it mark the parent dirty; a
         * SingleFieldBuilderV3 in EventBuilder obtains its nested Header builder this way.
         */
        @Override
        protected Header.HeaderBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Header.HeaderBuilder(parent);
        }

        @Override
        public Header getDefaultInstanceForType() {
            return Header.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<Header> getParserForType() {
            return Header.PARSER;
        }

        static {
            // Runs when Header is first loaded; Event's getters and parser read
            // Header.DEFAULT_INSTANCE and Header.PARSER, which exist from this point on.
            DEFAULT_INSTANCE = new Header();
            PARSER = new AbstractParser<Header>() {
                @Override
                public Header parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    // Returns whatever the constructor read, with no initialization check; the
                    // public parseFrom methods add that check on top.
                    return new Header(input, extensionRegistry);
                }
            };
        }

        /**
         * Reads fields one tag at a time until tag 0, which readTag returns at end of input, or
         * until an end-group tag makes parseUnknownField return false. Every Header field is
         * length-delimited, so each case reads raw bytes and leaves UTF-8 decoding to the getters.
         */
        private Header(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects unrecognized fields during the loop; the finally block builds it into
            // this.unknownFields, so even a message abandoned by an exception carries what was
            // read.
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // The value is field number * 8 + wire type, or 0 at end of input.
                    int tag = input.readTag();
                    ByteString bs;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = field 1 with wire type 2. A second occurrence overwrites the
                        // first, so the last value in the stream wins.
                        case 10:
                            bs = input.readBytes();
                            this.bitField0 |= 0x1;
                            this.appPackage = bs;
                            break;
                        // Tag 18 = 2 * 8 + 2.
                        case 18:
                            bs = input.readBytes();
                            this.bitField0 |= 0x2;
                            this.appVersion = bs;
                            break;
                        // Tag 26 = 3 * 8 + 2.
                        case 26:
                            bs = input.readBytes();
                            this.bitField0 |= 0x4;
                            this.deviceName = bs;
                            break;
                        // Tag 34 = 4 * 8 + 2.
                        case 34:
                            bs = input.readBytes();
                            this.bitField0 |= 0x8;
                            this.deviceModel = bs;
                            break;
                        // Tag 42 = 5 * 8 + 2.
                        case 42:
                            bs = input.readBytes();
                            this.bitField0 |= 0x10;
                            this.model = bs;
                            break;
                        // Tag 50 = 6 * 8 + 2.
                        case 50:
                            bs = input.readBytes();
                            this.bitField0 |= 0x20;
                            this.bootTimeSec = bs;
                            break;
                        // Tag 58 = 7 * 8 + 2.
                        case 58:
                            bs = input.readBytes();
                            this.bitField0 |= 0x40;
                            this.systemVersion = bs;
                            break;
                        // Tag 66 = 8 * 8 + 2.
                        case 66:
                            bs = input.readBytes();
                            this.bitField0 |= 0x80;
                            this.memory = bs;
                            break;
                        // Tag 74 = 9 * 8 + 2.
                        case 74:
                            bs = input.readBytes();
                            this.bitField0 |= 0x100;
                            this.disk = bs;
                            break;
                        // Tag 82 = 10 * 8 + 2.
                        case 82:
                            bs = input.readBytes();
                            this.bitField0 |= 0x200;
                            this.field10 = bs;
                            break;
                        // Tag 90 = 11 * 8 + 2.
                        case 90:
                            bs = input.readBytes();
                            this.bitField0 |= 0x400;
                            this.deviceInitTime = bs;
                            break;
                        // Tag 98 = 12 * 8 + 2.
                        case 98:
                            bs = input.readBytes();
                            this.bitField0 |= 0x800;
                            this.sysFileTime = bs;
                            break;
                        // Tag 106 = 13 * 8 + 2.
                        case 106:
                            bs = input.readBytes();
                            this.bitField0 |= 0x1000;
                            this.clientTun = bs;
                            break;
                        // Tag 114 = 14 * 8 + 2.
                        case 114:
                            bs = input.readBytes();
                            this.bitField0 |= 0x2000;
                            this.clientAnpi = bs;
                            break;
                        // Tag 122 = 15 * 8 + 2, the last tag that arrives as a single varint byte.
                        case 122:
                            bs = input.readBytes();
                            this.bitField0 |= 0x4000;
                            this.userAgent = bs;
                            break;
                        // Tag 130 = 16 * 8 + 2, the first Header tag encoded in two varint bytes.
                        case 130:
                            bs = input.readBytes();
                            this.bitField0 |= 0x8000;
                            this.ipv4 = bs;
                            break;
                        // Tag 138 = 17 * 8 + 2.
                        case 138:
                            bs = input.readBytes();
                            this.bitField0 |= 0x10000;
                            this.ipv6 = bs;
                            break;
                        // Tag 146 = 18 * 8 + 2.
                        case 146:
                            bs = input.readBytes();
                            this.bitField0 |= 0x20000;
                            this.clickId = bs;
                            break;
                        // Tag 154 = 19 * 8 + 2.
                        case 154:
                            bs = input.readBytes();
                            this.bitField0 |= 0x40000;
                            this.idfa = bs;
                            break;
                        // Tag 162 = 20 * 8 + 2.
                        case 162:
                            bs = input.readBytes();
                            this.bitField0 |= 0x80000;
                            this.field20 = bs;
                            break;
                        // Tag 170 = 21 * 8 + 2.
                        case 170:
                            bs = input.readBytes();
                            this.bitField0 |= 0x100000;
                            this.sdkVersion = bs;
                            break;
                        // Tag 178 = 22 * 8 + 2.
                        case 178:
                            bs = input.readBytes();
                            this.bitField0 |= 0x200000;
                            this.deeplink = bs;
                            break;
                        // Tag 186 = 23 * 8 + 2.
                        case 186:
                            bs = input.readBytes();
                            this.bitField0 |= 0x400000;
                            this.deviceId = bs;
                            break;
                        // Tag 194 = 24 * 8 + 2.
                        case 194:
                            bs = input.readBytes();
                            this.bitField0 |= 0x800000;
                            this.openUdid = bs;
                            break;
                        // Tag 202 = 25 * 8 + 2.
                        case 202:
                            bs = input.readBytes();
                            this.bitField0 |= 0x1000000;
                            this.osVersion = bs;
                            break;
                        // Tag 210 = 26 * 8 + 2.
                        case 210:
                            bs = input.readBytes();
                            this.bitField0 |= 0x2000000;
                            this.udid = bs;
                            break;
                        // Tag 218 = 27 * 8 + 2.
                        case 218:
                            bs = input.readBytes();
                            this.bitField0 |= 0x4000000;
                            this.oaid = bs;
                            break;
                        // Tag 226 = 28 * 8 + 2.
                        case 226:
                            bs = input.readBytes();
                            this.bitField0 |= 0x8000000;
                            this.osName = bs;
                            break;
                        // Tag 234 = 29 * 8 + 2.
                        case 234:
                            bs = input.readBytes();
                            this.bitField0 |= 0x10000000;
                            this.appChannel = bs;
                            break;
                        // Tag 242 = 30 * 8 + 2.
                        case 242:
                            bs = input.readBytes();
                            this.bitField0 |= 0x20000000;
                            this.clickIdSource = bs;
                            break;
                        // Tag 250 = 31 * 8 + 2, the last known Header field.
                        case 250:
                            bs = input.readBytes();
                            this.bitField0 |= 0x40000000;
                            this.clickIdNature = bs;
                            break;
                        // Any other tag, including a known field number with another wire type
                        // such as 8 (field 1 as a varint), is kept as an unknown field rather than
                        // rejected.
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                // parseUnknownField returns false on an end-group tag, which ends
                                // this message.
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially filled message so callers such as HeaderBuilder.mergeFrom
                // can recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped in the protocol exception type, again carrying
                // the partial message.
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit path, so unknown fields are set even on the partial message
                // attached to an exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Mutable counterpart of Header. Setters store a value and set its presence bit,
         * buildPartial copies both into a new Header, and the builder stays usable afterwards, so
         * it can produce several messages. Its fields are plain, not volatile, and nothing here
         * synchronizes access.
         */
        public static final class HeaderBuilder extends GeneratedMessageV3.Builder<HeaderBuilder> implements HeaderOrBuilder {

            /**
             * Same bit layout as Header.bitField0; buildPartial transfers it bit by bit.
             */
            private int bitField0;
            /**
             * Builder-side storage with the same String-or-ByteString convention as the message
             * fields.
             */
            private Object appPackage;
            private Object appVersion;
            private Object deviceName;
            private Object deviceModel;
            private Object model;
            private Object bootTimeSec;
            private Object systemVersion;
            private Object memory;
            private Object disk;
            private Object field10;
            private Object deviceInitTime;
            private Object sysFileTime;
            private Object clientTun;
            private Object clientAnpi;
            private Object userAgent;
            private Object ipv4;
            private Object ipv6;
            private Object clickId;
            private Object idfa;
            private Object field20;
            private Object sdkVersion;
            private Object deeplink;
            private Object deviceId;
            private Object openUdid;
            private Object osVersion;
            private Object udid;
            private Object oaid;
            private Object osName;
            private Object appChannel;
            private Object clickIdSource;
            private Object clickIdNature;

            /**
             * Same descriptor as Header.getDescriptor, available on the builder type too.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return EventProto.headerDescriptor;
            }

            /**
             * Shares the Header table, bound to both classes, so reflective reads and writes on
             * the builder use the typed methods.
             */
            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EventProto.headerFieldAccessorTable.ensureFieldAccessorsInitialized(Header.class, Header.HeaderBuilder.class);
            }

            /**
             * Seeds every field with the empty string so getters on a fresh builder return "",
             * matching DEFAULT_INSTANCE; bitField0 starts at 0.
             */
            private HeaderBuilder() {
                this.appPackage = "";
                this.appVersion = "";
                this.deviceName = "";
                this.deviceModel = "";
                this.model = "";
                this.bootTimeSec = "";
                this.systemVersion = "";
                this.memory = "";
                this.disk = "";
                this.field10 = "";
                this.deviceInitTime = "";
                this.sysFileTime = "";
                this.clientTun = "";
                this.clientAnpi = "";
                this.userAgent = "";
                this.ipv4 = "";
                this.ipv6 = "";
                this.clickId = "";
                this.idfa = "";
                this.field20 = "";
                this.sdkVersion = "";
                this.deeplink = "";
                this.deviceId = "";
                this.openUdid = "";
                this.osVersion = "";
                this.udid = "";
                this.oaid = "";
                this.osName = "";
                this.appChannel = "";
                this.clickIdSource = "";
                this.clickIdNature = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Variant for a builder nested under a parent; super(parent) records the parent so
             * onChanged can mark it dirty.
             */
            private HeaderBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.appPackage = "";
                this.appVersion = "";
                this.deviceName = "";
                this.deviceModel = "";
                this.model = "";
                this.bootTimeSec = "";
                this.systemVersion = "";
                this.memory = "";
                this.disk = "";
                this.field10 = "";
                this.deviceInitTime = "";
                this.sysFileTime = "";
                this.clientTun = "";
                this.clientAnpi = "";
                this.userAgent = "";
                this.ipv4 = "";
                this.ipv6 = "";
                this.clickId = "";
                this.idfa = "";
                this.field20 = "";
                this.sdkVersion = "";
                this.deeplink = "";
                this.deviceId = "";
                this.openUdid = "";
                this.osVersion = "";
                this.udid = "";
                this.oaid = "";
                this.osName = "";
                this.appChannel = "";
                this.clickIdSource = "";
                this.clickIdNature = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // no message-typed fields, so there is nothing to create eagerly
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Resets every field to "" and clears its bit; each mask is the complement of the
             * field's presence bit. super.clear() resets the unknown fields first.
             */
            @Override
            public Header.HeaderBuilder clear() {
                super.clear();
                this.appPackage = "";
                // -2 = ~0x1, clearing bit 0 and keeping every other bit.
                this.bitField0 &= -2;
                this.appVersion = "";
                this.bitField0 &= -3;
                this.deviceName = "";
                this.bitField0 &= -5;
                this.deviceModel = "";
                this.bitField0 &= -9;
                this.model = "";
                this.bitField0 &= -17;
                this.bootTimeSec = "";
                this.bitField0 &= -33;
                this.systemVersion = "";
                this.bitField0 &= -65;
                this.memory = "";
                this.bitField0 &= -129;
                this.disk = "";
                // -257 = ~0x100, field 9's bit.
                this.bitField0 &= -257;
                this.field10 = "";
                this.bitField0 &= -513;
                this.deviceInitTime = "";
                this.bitField0 &= -1025;
                this.sysFileTime = "";
                this.bitField0 &= -2049;
                this.clientTun = "";
                this.bitField0 &= -4097;
                this.clientAnpi = "";
                this.bitField0 &= -8193;
                this.userAgent = "";
                this.bitField0 &= -16385;
                this.ipv4 = "";
                // -32769 = ~0x8000, clearing field 16.
                this.bitField0 &= -32769;
                this.ipv6 = "";
                this.bitField0 &= -65537;
                this.clickId = "";
                this.bitField0 &= -131073;
                this.idfa = "";
                this.bitField0 &= -262145;
                this.field20 = "";
                this.bitField0 &= -524289;
                this.sdkVersion = "";
                this.bitField0 &= -1048577;
                this.deeplink = "";
                this.bitField0 &= -2097153;
                this.deviceId = "";
                this.bitField0 &= -4194305;
                this.openUdid = "";
                // -8388609 = ~0x800000, field 24.
                this.bitField0 &= -8388609;
                this.osVersion = "";
                this.bitField0 &= -16777217;
                this.udid = "";
                this.bitField0 &= -33554433;
                this.oaid = "";
                this.bitField0 &= -67108865;
                this.osName = "";
                this.bitField0 &= -134217729;
                this.appChannel = "";
                this.bitField0 &= -268435457;
                this.clickIdSource = "";
                this.bitField0 &= -536870913;
                this.clickIdNature = "";
                // -1073741825 = ~0x40000000, clearing field 31; after this line bitField0 is 0.
                this.bitField0 &= -1073741825;
                return this;
            }

            /**
             * A Header goes to the typed merge below; any other message goes through the library's
             * reflective merge, which accepts only a message with the same descriptor.
             */
            @Override
            public Header.HeaderBuilder mergeFrom(Message other) {
                if (other instanceof Header) {
                    return this.mergeFrom((Header) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Returns the Header descriptor, matching getDescriptor on both classes.
             */
            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EventProto.headerDescriptor;
            }

            /**
             * The default for the builder's type is the shared empty Header.
             */
            @Override
            public Header getDefaultInstanceForType() {
                return Header.getDefaultInstance();
            }

            /**
             * Calls buildPartial and then the initialization check; Header has no required fields
             * and isInitialized returns true, so the exception path is not taken.
             */
            @Override
            public Header build() {
                Header result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every field reference, set or not, but only the presence bits that were set.
             * String and ByteString values are immutable, so later builder edits, which replace
             * references, cannot alter the built message.
             */
            @Override
            public Header buildPartial() {
                Header result = new Header(this);
                // Read once into a local so the checks below see one consistent snapshot of the
                // bits.
                int from_bitField0_ = this.bitField0;
                // Starts empty and gains exactly the bits found in from_bitField0_.
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    to_bitField0_ |= 0x1;
                }
                result.appPackage = this.appPackage;
                if ((from_bitField0_ & 0x2) != 0) {
                    to_bitField0_ |= 0x2;
                }
                result.appVersion = this.appVersion;
                if ((from_bitField0_ & 0x4) != 0) {
                    to_bitField0_ |= 0x4;
                }
                result.deviceName = this.deviceName;
                if ((from_bitField0_ & 0x8) != 0) {
                    to_bitField0_ |= 0x8;
                }
                result.deviceModel = this.deviceModel;
                if ((from_bitField0_ & 0x10) != 0) {
                    to_bitField0_ |= 0x10;
                }
                result.model = this.model;
                if ((from_bitField0_ & 0x20) != 0) {
                    to_bitField0_ |= 0x20;
                }
                result.bootTimeSec = this.bootTimeSec;
                if ((from_bitField0_ & 0x40) != 0) {
                    to_bitField0_ |= 0x40;
                }
                result.systemVersion = this.systemVersion;
                if ((from_bitField0_ & 0x80) != 0) {
                    to_bitField0_ |= 0x80;
                }
                result.memory = this.memory;
                if ((from_bitField0_ & 0x100) != 0) {
                    to_bitField0_ |= 0x100;
                }
                result.disk = this.disk;
                if ((from_bitField0_ & 0x200) != 0) {
                    to_bitField0_ |= 0x200;
                }
                result.field10 = this.field10;
                if ((from_bitField0_ & 0x400) != 0) {
                    to_bitField0_ |= 0x400;
                }
                result.deviceInitTime = this.deviceInitTime;
                if ((from_bitField0_ & 0x800) != 0) {
                    to_bitField0_ |= 0x800;
                }
                result.sysFileTime = this.sysFileTime;
                if ((from_bitField0_ & 0x1000) != 0) {
                    to_bitField0_ |= 0x1000;
                }
                result.clientTun = this.clientTun;
                if ((from_bitField0_ & 0x2000) != 0) {
                    to_bitField0_ |= 0x2000;
                }
                result.clientAnpi = this.clientAnpi;
                if ((from_bitField0_ & 0x4000) != 0) {
                    to_bitField0_ |= 0x4000;
                }
                result.userAgent = this.userAgent;
                if ((from_bitField0_ & 0x8000) != 0) {
                    to_bitField0_ |= 0x8000;
                }
                // ipv4 is copied even when its bit is clear; the has method then reports false and
                // writeTo skips it.
                result.ipv4 = this.ipv4;
                if ((from_bitField0_ & 0x10000) != 0) {
                    to_bitField0_ |= 0x10000;
                }
                result.ipv6 = this.ipv6;
                if ((from_bitField0_ & 0x20000) != 0) {
                    to_bitField0_ |= 0x20000;
                }
                result.clickId = this.clickId;
                if ((from_bitField0_ & 0x40000) != 0) {
                    to_bitField0_ |= 0x40000;
                }
                result.idfa = this.idfa;
                if ((from_bitField0_ & 0x80000) != 0) {
                    to_bitField0_ |= 0x80000;
                }
                result.field20 = this.field20;
                if ((from_bitField0_ & 0x100000) != 0) {
                    to_bitField0_ |= 0x100000;
                }
                result.sdkVersion = this.sdkVersion;
                if ((from_bitField0_ & 0x200000) != 0) {
                    to_bitField0_ |= 0x200000;
                }
                result.deeplink = this.deeplink;
                if ((from_bitField0_ & 0x400000) != 0) {
                    to_bitField0_ |= 0x400000;
                }
                result.deviceId = this.deviceId;
                if ((from_bitField0_ & 0x800000) != 0) {
                    to_bitField0_ |= 0x800000;
                }
                result.openUdid = this.openUdid;
                if ((from_bitField0_ & 0x1000000) != 0) {
                    to_bitField0_ |= 0x1000000;
                }
                result.osVersion = this.osVersion;
                if ((from_bitField0_ & 0x2000000) != 0) {
                    to_bitField0_ |= 0x2000000;
                }
                result.udid = this.udid;
                if ((from_bitField0_ & 0x4000000) != 0) {
                    to_bitField0_ |= 0x4000000;
                }
                result.oaid = this.oaid;
                if ((from_bitField0_ & 0x8000000) != 0) {
                    to_bitField0_ |= 0x8000000;
                }
                result.osName = this.osName;
                if ((from_bitField0_ & 0x10000000) != 0) {
                    to_bitField0_ |= 0x10000000;
                }
                result.appChannel = this.appChannel;
                if ((from_bitField0_ & 0x20000000) != 0) {
                    to_bitField0_ |= 0x20000000;
                }
                result.clickIdSource = this.clickIdSource;
                if ((from_bitField0_ & 0x40000000) != 0) {
                    to_bitField0_ |= 0x40000000;
                }
                result.clickIdNature = this.clickIdNature;
                // Assigned once after all copies; bits above 0x40000000 are never set.
                result.bitField0 = to_bitField0_;
                // onBuilt marks the builder clean when it has a parent, so the next onChanged will
                // notify that parent again.
                this.onBuilt();
                return result;
            }

            /**
             * Returns an independent builder with the same state, via the library's copy.
             */
            @Override
            public Header.HeaderBuilder clone() {
                return super.clone();
            }

            /**
             * These overrides narrow the return type to HeaderBuilder so chained calls keep the
             * concrete type; their behavior is the library's.
             */
            @Override
            public Header.HeaderBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Header.HeaderBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Header.HeaderBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Header.HeaderBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Header.HeaderBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Same bit as on the message; a fresh builder returns false.
             */
            @Override
            public boolean hasAppPackage() {
                return (this.bitField0 & 0x1) != 0;
            }

            /**
             * Same lazy decode as Header.getAppPackage, but on a non-volatile field; a cached
             * String stored here is not guaranteed to be visible to other threads.
             */
            @Override
            public String getAppPackage() {
                Object ref = this.appPackage;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.appPackage = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Encodes a stored String once and keeps the ByteString in its place.
             */
            @Override
            public ByteString getAppPackageBytes() {
                Object ref = this.appPackage;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.appPackage = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException before touching any state, so a failed call
             * leaves the builder unchanged. An empty string is accepted and still marks the field
             * present.
             */
            public Header.HeaderBuilder setAppPackage(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1;
                    this.appPackage = value;
                    // Marks a parent builder, if any, dirty so its next build picks up this
                    // change.
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Clears bit 0x1 and restores the default, which is DEFAULT_INSTANCE's value, the
             * empty string.
             */
            public Header.HeaderBuilder clearAppPackage() {
                this.bitField0 &= -2;
                this.appPackage = Header.getDefaultInstance().getAppPackage();
                this.onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking that they are valid UTF-8; getAppPackage would
             * decode them with replacement characters, while writeTo sends the bytes unchanged.
             */
            public Header.HeaderBuilder setAppPackageBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1;
                    this.appPackage = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasAppVersion() {
                return (this.bitField0 & 0x2) != 0;
            }

            @Override
            public String getAppVersion() {
                Object ref = this.appVersion;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.appVersion = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getAppVersionBytes() {
                Object ref = this.appVersion;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.appVersion = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null throws; otherwise bit 0x2 is set and the String stored as given.
             */
            public Header.HeaderBuilder setAppVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2;
                    this.appVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -3 = ~0x2 drops field 2's bit; the value reverts to "".
             */
            public Header.HeaderBuilder clearAppVersion() {
                this.bitField0 &= -3;
                this.appVersion = Header.getDefaultInstance().getAppVersion();
                this.onChanged();
                return this;
            }

            /**
             * Bytes stored as given; writeTo sends them verbatim under tag 18.
             */
            public Header.HeaderBuilder setAppVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2;
                    this.appVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDeviceName() {
                return (this.bitField0 & 0x4) != 0;
            }

            @Override
            public String getDeviceName() {
                Object ref = this.deviceName;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceName = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceNameBytes() {
                Object ref = this.deviceName;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x4 after the null check.
             */
            public Header.HeaderBuilder setDeviceName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4;
                    this.deviceName = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -5 = ~0x4.
             */
            public Header.HeaderBuilder clearDeviceName() {
                this.bitField0 &= -5;
                this.deviceName = Header.getDefaultInstance().getDeviceName();
                this.onChanged();
                return this;
            }

            /**
             * Stored without UTF-8 validation, like the other byte setters.
             */
            public Header.HeaderBuilder setDeviceNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4;
                    this.deviceName = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDeviceModel() {
                return (this.bitField0 & 0x8) != 0;
            }

            @Override
            public String getDeviceModel() {
                Object ref = this.deviceModel;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceModel = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceModelBytes() {
                Object ref = this.deviceModel;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceModel = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x8; a later setDeviceModelBytes would replace this String with bytes under
             * the same bit.
             */
            public Header.HeaderBuilder setDeviceModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8;
                    this.deviceModel = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -9 = ~0x8.
             */
            public Header.HeaderBuilder clearDeviceModel() {
                this.bitField0 &= -9;
                this.deviceModel = Header.getDefaultInstance().getDeviceModel();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setDeviceModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8;
                    this.deviceModel = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasModel() {
                return (this.bitField0 & 0x10) != 0;
            }

            @Override
            public String getModel() {
                Object ref = this.model;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.model = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getModelBytes() {
                Object ref = this.model;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.model = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x10; field 5 is written as tag 42.
             */
            public Header.HeaderBuilder setModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10;
                    this.model = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -17 = ~0x10.
             */
            public Header.HeaderBuilder clearModel() {
                this.bitField0 &= -17;
                this.model = Header.getDefaultInstance().getModel();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10;
                    this.model = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasBootTimeSec() {
                return (this.bitField0 & 0x20) != 0;
            }

            @Override
            public String getBootTimeSec() {
                Object ref = this.bootTimeSec;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.bootTimeSec = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getBootTimeSecBytes() {
                Object ref = this.bootTimeSec;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.bootTimeSec = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x20; the string is kept as given, with no numeric check.
             */
            public Header.HeaderBuilder setBootTimeSec(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20;
                    this.bootTimeSec = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -33 = ~0x20.
             */
            public Header.HeaderBuilder clearBootTimeSec() {
                this.bitField0 &= -33;
                this.bootTimeSec = Header.getDefaultInstance().getBootTimeSec();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setBootTimeSecBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20;
                    this.bootTimeSec = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasSystemVersion() {
                return (this.bitField0 & 0x40) != 0;
            }

            @Override
            public String getSystemVersion() {
                Object ref = this.systemVersion;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.systemVersion = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSystemVersionBytes() {
                Object ref = this.systemVersion;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.systemVersion = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x40.
             */
            public Header.HeaderBuilder setSystemVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40;
                    this.systemVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -65 = ~0x40.
             */
            public Header.HeaderBuilder clearSystemVersion() {
                this.bitField0 &= -65;
                this.systemVersion = Header.getDefaultInstance().getSystemVersion();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setSystemVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40;
                    this.systemVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasMemory() {
                return (this.bitField0 & 0x80) != 0;
            }

            @Override
            public String getMemory() {
                Object ref = this.memory;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.memory = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getMemoryBytes() {
                Object ref = this.memory;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.memory = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x80, the top bit of the low byte.
             */
            public Header.HeaderBuilder setMemory(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x80;
                    this.memory = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -129 = ~0x80.
             */
            public Header.HeaderBuilder clearMemory() {
                this.bitField0 &= -129;
                this.memory = Header.getDefaultInstance().getMemory();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setMemoryBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x80;
                    this.memory = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDisk() {
                return (this.bitField0 & 0x100) != 0;
            }

            @Override
            public String getDisk() {
                Object ref = this.disk;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.disk = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDiskBytes() {
                Object ref = this.disk;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.disk = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x100.
             */
            public Header.HeaderBuilder setDisk(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x100;
                    this.disk = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -257 = ~0x100.
             */
            public Header.HeaderBuilder clearDisk() {
                this.bitField0 &= -257;
                this.disk = Header.getDefaultInstance().getDisk();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setDiskBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x100;
                    this.disk = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasField10() {
                return (this.bitField0 & 0x200) != 0;
            }

            @Override
            public String getField10() {
                Object ref = this.field10;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.field10 = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getField10Bytes() {
                Object ref = this.field10;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.field10 = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x200 for field 10.
             */
            public Header.HeaderBuilder setField10(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x200;
                    this.field10 = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -513 = ~0x200.
             */
            public Header.HeaderBuilder clearField10() {
                this.bitField0 &= -513;
                this.field10 = Header.getDefaultInstance().getField10();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setField10Bytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x200;
                    this.field10 = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDeviceInitTime() {
                return (this.bitField0 & 0x400) != 0;
            }

            @Override
            public String getDeviceInitTime() {
                Object ref = this.deviceInitTime;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceInitTime = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceInitTimeBytes() {
                Object ref = this.deviceInitTime;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceInitTime = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x400.
             */
            public Header.HeaderBuilder setDeviceInitTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x400;
                    this.deviceInitTime = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -1025 = ~0x400.
             */
            public Header.HeaderBuilder clearDeviceInitTime() {
                this.bitField0 &= -1025;
                this.deviceInitTime = Header.getDefaultInstance().getDeviceInitTime();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setDeviceInitTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x400;
                    this.deviceInitTime = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasSysFileTime() {
                return (this.bitField0 & 0x800) != 0;
            }

            @Override
            public String getSysFileTime() {
                Object ref = this.sysFileTime;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.sysFileTime = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSysFileTimeBytes() {
                Object ref = this.sysFileTime;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.sysFileTime = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x800.
             */
            public Header.HeaderBuilder setSysFileTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x800;
                    this.sysFileTime = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -2049 = ~0x800.
             */
            public Header.HeaderBuilder clearSysFileTime() {
                this.bitField0 &= -2049;
                this.sysFileTime = Header.getDefaultInstance().getSysFileTime();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setSysFileTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x800;
                    this.sysFileTime = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasClientTun() {
                return (this.bitField0 & 0x1000) != 0;
            }

            @Override
            public String getClientTun() {
                Object ref = this.clientTun;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.clientTun = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClientTunBytes() {
                Object ref = this.clientTun;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clientTun = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x1000.
             */
            public Header.HeaderBuilder setClientTun(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1000;
                    this.clientTun = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -4097 = ~0x1000.
             */
            public Header.HeaderBuilder clearClientTun() {
                this.bitField0 &= -4097;
                this.clientTun = Header.getDefaultInstance().getClientTun();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setClientTunBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1000;
                    this.clientTun = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasClientAnpi() {
                return (this.bitField0 & 0x2000) != 0;
            }

            @Override
            public String getClientAnpi() {
                Object ref = this.clientAnpi;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.clientAnpi = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClientAnpiBytes() {
                Object ref = this.clientAnpi;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clientAnpi = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x2000.
             */
            public Header.HeaderBuilder setClientAnpi(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2000;
                    this.clientAnpi = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -8193 = ~0x2000.
             */
            public Header.HeaderBuilder clearClientAnpi() {
                this.bitField0 &= -8193;
                this.clientAnpi = Header.getDefaultInstance().getClientAnpi();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setClientAnpiBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2000;
                    this.clientAnpi = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasUserAgent() {
                return (this.bitField0 & 0x4000) != 0;
            }

            @Override
            public String getUserAgent() {
                Object ref = this.userAgent;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.userAgent = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUserAgentBytes() {
                Object ref = this.userAgent;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.userAgent = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x4000, the last field with a one-byte tag.
             */
            public Header.HeaderBuilder setUserAgent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4000;
                    this.userAgent = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -16385 = ~0x4000.
             */
            public Header.HeaderBuilder clearUserAgent() {
                this.bitField0 &= -16385;
                this.userAgent = Header.getDefaultInstance().getUserAgent();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setUserAgentBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4000;
                    this.userAgent = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasIpv4() {
                return (this.bitField0 & 0x8000) != 0;
            }

            @Override
            public String getIpv4() {
                Object ref = this.ipv4;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.ipv4 = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getIpv4Bytes() {
                Object ref = this.ipv4;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.ipv4 = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x8000; the text is stored as given, with no address check.
             */
            public Header.HeaderBuilder setIpv4(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8000;
                    this.ipv4 = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -32769 = ~0x8000.
             */
            public Header.HeaderBuilder clearIpv4() {
                this.bitField0 &= -32769;
                this.ipv4 = Header.getDefaultInstance().getIpv4();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 16; written under the two-byte tag 130.
             */
            public Header.HeaderBuilder setIpv4Bytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8000;
                    this.ipv4 = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasIpv6() {
                return (this.bitField0 & 0x10000) != 0;
            }

            @Override
            public String getIpv6() {
                Object ref = this.ipv6;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.ipv6 = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getIpv6Bytes() {
                Object ref = this.ipv6;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.ipv6 = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x10000.
             */
            public Header.HeaderBuilder setIpv6(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10000;
                    this.ipv6 = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -65537 = ~0x10000.
             */
            public Header.HeaderBuilder clearIpv6() {
                this.bitField0 &= -65537;
                this.ipv6 = Header.getDefaultInstance().getIpv6();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setIpv6Bytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10000;
                    this.ipv6 = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasClickId() {
                return (this.bitField0 & 0x20000) != 0;
            }

            @Override
            public String getClickId() {
                Object ref = this.clickId;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.clickId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClickIdBytes() {
                Object ref = this.clickId;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clickId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x20000.
             */
            public Header.HeaderBuilder setClickId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20000;
                    this.clickId = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -131073 = ~0x20000.
             */
            public Header.HeaderBuilder clearClickId() {
                this.bitField0 &= -131073;
                this.clickId = Header.getDefaultInstance().getClickId();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setClickIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20000;
                    this.clickId = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasIdfa() {
                return (this.bitField0 & 0x40000) != 0;
            }

            @Override
            public String getIdfa() {
                Object ref = this.idfa;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.idfa = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getIdfaBytes() {
                Object ref = this.idfa;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.idfa = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x40000.
             */
            public Header.HeaderBuilder setIdfa(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40000;
                    this.idfa = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -262145 = ~0x40000.
             */
            public Header.HeaderBuilder clearIdfa() {
                this.bitField0 &= -262145;
                this.idfa = Header.getDefaultInstance().getIdfa();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setIdfaBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40000;
                    this.idfa = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasField20() {
                return (this.bitField0 & 0x80000) != 0;
            }

            @Override
            public String getField20() {
                Object ref = this.field20;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.field20 = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getField20Bytes() {
                Object ref = this.field20;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.field20 = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x80000 for field 20.
             */
            public Header.HeaderBuilder setField20(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x80000;
                    this.field20 = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -524289 = ~0x80000.
             */
            public Header.HeaderBuilder clearField20() {
                this.bitField0 &= -524289;
                this.field20 = Header.getDefaultInstance().getField20();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setField20Bytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x80000;
                    this.field20 = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasSdkVersion() {
                return (this.bitField0 & 0x100000) != 0;
            }

            @Override
            public String getSdkVersion() {
                Object ref = this.sdkVersion;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.sdkVersion = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getSdkVersionBytes() {
                Object ref = this.sdkVersion;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.sdkVersion = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x100000.
             */
            public Header.HeaderBuilder setSdkVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x100000;
                    this.sdkVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -1048577 = ~0x100000.
             */
            public Header.HeaderBuilder clearSdkVersion() {
                this.bitField0 &= -1048577;
                this.sdkVersion = Header.getDefaultInstance().getSdkVersion();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setSdkVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x100000;
                    this.sdkVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDeeplink() {
                return (this.bitField0 & 0x200000) != 0;
            }

            @Override
            public String getDeeplink() {
                Object ref = this.deeplink;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deeplink = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeeplinkBytes() {
                Object ref = this.deeplink;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deeplink = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x200000; the value is not checked as a URI.
             */
            public Header.HeaderBuilder setDeeplink(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x200000;
                    this.deeplink = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -2097153 = ~0x200000.
             */
            public Header.HeaderBuilder clearDeeplink() {
                this.bitField0 &= -2097153;
                this.deeplink = Header.getDefaultInstance().getDeeplink();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setDeeplinkBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x200000;
                    this.deeplink = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasDeviceId() {
                return (this.bitField0 & 0x400000) != 0;
            }

            @Override
            public String getDeviceId() {
                Object ref = this.deviceId;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.deviceId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getDeviceIdBytes() {
                Object ref = this.deviceId;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x400000.
             */
            public Header.HeaderBuilder setDeviceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x400000;
                    this.deviceId = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -4194305 = ~0x400000.
             */
            public Header.HeaderBuilder clearDeviceId() {
                this.bitField0 &= -4194305;
                this.deviceId = Header.getDefaultInstance().getDeviceId();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setDeviceIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x400000;
                    this.deviceId = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasOpenUdid() {
                return (this.bitField0 & 0x800000) != 0;
            }

            @Override
            public String getOpenUdid() {
                Object ref = this.openUdid;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.openUdid = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOpenUdidBytes() {
                Object ref = this.openUdid;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.openUdid = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x800000.
             */
            public Header.HeaderBuilder setOpenUdid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x800000;
                    this.openUdid = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -8388609 = ~0x800000.
             */
            public Header.HeaderBuilder clearOpenUdid() {
                this.bitField0 &= -8388609;
                this.openUdid = Header.getDefaultInstance().getOpenUdid();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setOpenUdidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x800000;
                    this.openUdid = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasOsVersion() {
                return (this.bitField0 & 0x1000000) != 0;
            }

            @Override
            public String getOsVersion() {
                Object ref = this.osVersion;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.osVersion = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOsVersionBytes() {
                Object ref = this.osVersion;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.osVersion = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x1000000.
             */
            public Header.HeaderBuilder setOsVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1000000;
                    this.osVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -16777217 = ~0x1000000.
             */
            public Header.HeaderBuilder clearOsVersion() {
                this.bitField0 &= -16777217;
                this.osVersion = Header.getDefaultInstance().getOsVersion();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setOsVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1000000;
                    this.osVersion = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasUdid() {
                return (this.bitField0 & 0x2000000) != 0;
            }

            @Override
            public String getUdid() {
                Object ref = this.udid;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.udid = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUdidBytes() {
                Object ref = this.udid;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.udid = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x2000000.
             */
            public Header.HeaderBuilder setUdid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2000000;
                    this.udid = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -33554433 = ~0x2000000.
             */
            public Header.HeaderBuilder clearUdid() {
                this.bitField0 &= -33554433;
                this.udid = Header.getDefaultInstance().getUdid();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setUdidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2000000;
                    this.udid = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasOaid() {
                return (this.bitField0 & 0x4000000) != 0;
            }

            @Override
            public String getOaid() {
                Object ref = this.oaid;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.oaid = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOaidBytes() {
                Object ref = this.oaid;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.oaid = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x4000000.
             */
            public Header.HeaderBuilder setOaid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4000000;
                    this.oaid = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -67108865 = ~0x4000000.
             */
            public Header.HeaderBuilder clearOaid() {
                this.bitField0 &= -67108865;
                this.oaid = Header.getDefaultInstance().getOaid();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setOaidBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4000000;
                    this.oaid = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasOsName() {
                return (this.bitField0 & 0x8000000) != 0;
            }

            @Override
            public String getOsName() {
                Object ref = this.osName;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.osName = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getOsNameBytes() {
                Object ref = this.osName;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.osName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x8000000.
             */
            public Header.HeaderBuilder setOsName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8000000;
                    this.osName = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -134217729 = ~0x8000000.
             */
            public Header.HeaderBuilder clearOsName() {
                this.bitField0 &= -134217729;
                this.osName = Header.getDefaultInstance().getOsName();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setOsNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8000000;
                    this.osName = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasAppChannel() {
                return (this.bitField0 & 0x10000000) != 0;
            }

            @Override
            public String getAppChannel() {
                Object ref = this.appChannel;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.appChannel = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getAppChannelBytes() {
                Object ref = this.appChannel;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.appChannel = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x10000000.
             */
            public Header.HeaderBuilder setAppChannel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10000000;
                    this.appChannel = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -268435457 = ~0x10000000.
             */
            public Header.HeaderBuilder clearAppChannel() {
                this.bitField0 &= -268435457;
                this.appChannel = Header.getDefaultInstance().getAppChannel();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setAppChannelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10000000;
                    this.appChannel = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasClickIdSource() {
                return (this.bitField0 & 0x20000000) != 0;
            }

            @Override
            public String getClickIdSource() {
                Object ref = this.clickIdSource;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.clickIdSource = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClickIdSourceBytes() {
                Object ref = this.clickIdSource;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clickIdSource = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x20000000.
             */
            public Header.HeaderBuilder setClickIdSource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20000000;
                    this.clickIdSource = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -536870913 = ~0x20000000.
             */
            public Header.HeaderBuilder clearClickIdSource() {
                this.bitField0 &= -536870913;
                this.clickIdSource = Header.getDefaultInstance().getClickIdSource();
                this.onChanged();
                return this;
            }

            public Header.HeaderBuilder setClickIdSourceBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20000000;
                    this.clickIdSource = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasClickIdNature() {
                return (this.bitField0 & 0x40000000) != 0;
            }

            @Override
            public String getClickIdNature() {
                Object ref = this.clickIdNature;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.clickIdNature = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getClickIdNatureBytes() {
                Object ref = this.clickIdNature;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clickIdNature = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x40000000, the highest bit any Header field uses.
             */
            public Header.HeaderBuilder setClickIdNature(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40000000;
                    this.clickIdNature = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -1073741825 = ~0x40000000, the widest mask in this builder.
             */
            public Header.HeaderBuilder clearClickIdNature() {
                this.bitField0 &= -1073741825;
                this.clickIdNature = Header.getDefaultInstance().getClickIdNature();
                this.onChanged();
                return this;
            }

            /**
             * Raw bytes for field 31, written under tag 250.
             */
            public Header.HeaderBuilder setClickIdNatureBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x40000000;
                    this.clickIdNature = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Copies only the fields other has present, overwriting this builder's values; fields
             * absent in other keep their current value. The identity check against the default
             * instance skips all work for the shared empty Header.
             */
            public Header.HeaderBuilder mergeFrom(Header other) {
                if (other == Header.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasAppPackage()) {
                        this.bitField0 |= 0x1;
                        // Shares other's stored object, String or ByteString, without converting
                        // it.
                        this.appPackage = other.appPackage;
                        this.onChanged();
                    }

                    if (other.hasAppVersion()) {
                        this.bitField0 |= 0x2;
                        this.appVersion = other.appVersion;
                        this.onChanged();
                    }

                    if (other.hasDeviceName()) {
                        this.bitField0 |= 0x4;
                        this.deviceName = other.deviceName;
                        this.onChanged();
                    }

                    if (other.hasDeviceModel()) {
                        this.bitField0 |= 0x8;
                        this.deviceModel = other.deviceModel;
                        this.onChanged();
                    }

                    if (other.hasModel()) {
                        this.bitField0 |= 0x10;
                        this.model = other.model;
                        this.onChanged();
                    }

                    if (other.hasBootTimeSec()) {
                        this.bitField0 |= 0x20;
                        this.bootTimeSec = other.bootTimeSec;
                        this.onChanged();
                    }

                    if (other.hasSystemVersion()) {
                        this.bitField0 |= 0x40;
                        this.systemVersion = other.systemVersion;
                        this.onChanged();
                    }

                    // An empty but present memory in other still overwrites a value here, because
                    // presence, not content, decides.
                    if (other.hasMemory()) {
                        this.bitField0 |= 0x80;
                        this.memory = other.memory;
                        this.onChanged();
                    }

                    if (other.hasDisk()) {
                        this.bitField0 |= 0x100;
                        this.disk = other.disk;
                        this.onChanged();
                    }

                    if (other.hasField10()) {
                        this.bitField0 |= 0x200;
                        this.field10 = other.field10;
                        this.onChanged();
                    }

                    if (other.hasDeviceInitTime()) {
                        this.bitField0 |= 0x400;
                        this.deviceInitTime = other.deviceInitTime;
                        this.onChanged();
                    }

                    if (other.hasSysFileTime()) {
                        this.bitField0 |= 0x800;
                        this.sysFileTime = other.sysFileTime;
                        this.onChanged();
                    }

                    if (other.hasClientTun()) {
                        this.bitField0 |= 0x1000;
                        this.clientTun = other.clientTun;
                        this.onChanged();
                    }

                    if (other.hasClientAnpi()) {
                        this.bitField0 |= 0x2000;
                        this.clientAnpi = other.clientAnpi;
                        this.onChanged();
                    }

                    if (other.hasUserAgent()) {
                        this.bitField0 |= 0x4000;
                        this.userAgent = other.userAgent;
                        this.onChanged();
                    }

                    // Same rule for ipv4: the bit travels with the value.
                    if (other.hasIpv4()) {
                        this.bitField0 |= 0x8000;
                        this.ipv4 = other.ipv4;
                        this.onChanged();
                    }

                    if (other.hasIpv6()) {
                        this.bitField0 |= 0x10000;
                        this.ipv6 = other.ipv6;
                        this.onChanged();
                    }

                    if (other.hasClickId()) {
                        this.bitField0 |= 0x20000;
                        this.clickId = other.clickId;
                        this.onChanged();
                    }

                    if (other.hasIdfa()) {
                        this.bitField0 |= 0x40000;
                        this.idfa = other.idfa;
                        this.onChanged();
                    }

                    if (other.hasField20()) {
                        this.bitField0 |= 0x80000;
                        this.field20 = other.field20;
                        this.onChanged();
                    }

                    if (other.hasSdkVersion()) {
                        this.bitField0 |= 0x100000;
                        this.sdkVersion = other.sdkVersion;
                        this.onChanged();
                    }

                    if (other.hasDeeplink()) {
                        this.bitField0 |= 0x200000;
                        this.deeplink = other.deeplink;
                        this.onChanged();
                    }

                    if (other.hasDeviceId()) {
                        this.bitField0 |= 0x400000;
                        this.deviceId = other.deviceId;
                        this.onChanged();
                    }

                    if (other.hasOpenUdid()) {
                        this.bitField0 |= 0x800000;
                        this.openUdid = other.openUdid;
                        this.onChanged();
                    }

                    if (other.hasOsVersion()) {
                        this.bitField0 |= 0x1000000;
                        this.osVersion = other.osVersion;
                        this.onChanged();
                    }

                    if (other.hasUdid()) {
                        this.bitField0 |= 0x2000000;
                        this.udid = other.udid;
                        this.onChanged();
                    }

                    if (other.hasOaid()) {
                        this.bitField0 |= 0x4000000;
                        this.oaid = other.oaid;
                        this.onChanged();
                    }

                    if (other.hasOsName()) {
                        this.bitField0 |= 0x8000000;
                        this.osName = other.osName;
                        this.onChanged();
                    }

                    if (other.hasAppChannel()) {
                        this.bitField0 |= 0x10000000;
                        this.appChannel = other.appChannel;
                        this.onChanged();
                    }

                    if (other.hasClickIdSource()) {
                        this.bitField0 |= 0x20000000;
                        this.clickIdSource = other.clickIdSource;
                        this.onChanged();
                    }

                    // Last known field; only unknown fields remain after this.
                    if (other.hasClickIdNature()) {
                        this.bitField0 |= 0x40000000;
                        this.clickIdNature = other.clickIdNature;
                        this.onChanged();
                    }

                    // Unknown fields are merged rather than replaced, so both sources'
                    // unrecognized tags are kept.
                    this.mergeUnknownFields(other.unknownFields);
                    // Notifies the parent even when other had no known field present, because its
                    // unknown fields may still have changed this builder.
                    this.onChanged();
                    return this;
                }
            }

            /**
             * No required fields, so a builder in any state can be built.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole Header first and merges it afterwards, so the builder changes only
             * once a message exists. On a parse error the finally block still merges the partial
             * message attached to the exception, so fields read before the failure reach the
             * builder before the IOException propagates.
             */
            @Override
            public Header.HeaderBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                Header pp = null;

                try {
                    pp = Header.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    pp = (Header) e.getUnfinishedMessage();
                    // unwrapIOException returns the original IOException when the protocol
                    // exception wraps one, otherwise the protocol exception itself.
                    throw e.unwrapIOException();
                } finally {
                    if (pp != null) {
                        this.mergeFrom(pp);
                    }

                }

                return this;
            }

            /**
             * Final override that only narrows the return type.
             */
            @Override
            public final Header.HeaderBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            /**
             * Final override that only narrows the return type; the merge itself is the library's.
             */
            @Override
            public final Header.HeaderBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read view shared by User and UserBuilder, with the has, get and getBytes triple for each of
     * its two fields.
     */
    public interface UserOrBuilder extends MessageOrBuilder {

        ByteString getUserUniqueIdBytes();

        ByteString getUserIdBytes();

        String getUserId();

        boolean hasUserUniqueId();

        String getUserUniqueId();

        boolean hasUserId();
    }

    /**
     * Same design as Header with two text fields: field 1 uses bit 0x1 and tag 10, field 2 uses
     * bit 0x2 and tag 18.
     */
    public static final class User extends GeneratedMessageV3 implements UserOrBuilder {

        private static final long serialVersionUID = 0L;
        /**
         * Bits 0x1 and 0x2 only; the other 30 bits stay 0.
         */
        private int bitField0;
        public static final int USER_UNIQUE_ID_FIELD_NUMBER = 1;
        /**
         * String or ByteString, converted lazily like Header's fields.
         */
        private volatile Object userUniqueId;
        public static final int USER_ID_FIELD_NUMBER = 2;
        private volatile Object userId;
        /**
         * Same -1, 1, 0 convention as in Header.
         */
        private byte memoizedIsInitialized;
        @Deprecated
        public static final Parser<User> PARSER;
        /**
         * Shared empty User; Event.getUser returns it when no user is stored.
         */
        private static final User DEFAULT_INSTANCE;

        /**
         * Used by UserBuilder.buildPartial, which then fills in the two fields and their bits.
         */
        private User(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Both fields start as "" with no bits set.
         */
        private User() {
            this.memoizedIsInitialized = (byte) -1;
            this.userUniqueId = "";
            this.userId = "";
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new User();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Returns the User schema, message index 1 of the file descriptor.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return EventProto.userDescriptor;
        }

        /**
         * Binds the table to User and UserBuilder on first use.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventProto.userFieldAccessorTable.ensureFieldAccessorsInitialized(User.class, User.UserBuilder.class);
        }

        /**
         * True once field 1 is set or parsed, even with an empty value.
         */
        @Override
        public boolean hasUserUniqueId() {
            return (this.bitField0 & 0x1) != 0;
        }

        /**
         * Decodes lazily; caches the String only when the stored bytes are valid UTF-8.
         */
        @Override
        public String getUserUniqueId() {
            Object ref = this.userUniqueId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.userUniqueId = s;
            }
            return s;
        }

        /**
         * Encodes a stored String once and keeps the ByteString.
         */
        @Override
        public ByteString getUserUniqueIdBytes() {
            Object ref = this.userUniqueId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.userUniqueId = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 2's presence, bit 0x2.
         */
        @Override
        public boolean hasUserId() {
            return (this.bitField0 & 0x2) != 0;
        }

        /**
         * Returns "" when unset, since the constructors seed the field with the empty string.
         */
        @Override
        public String getUserId() {
            Object ref = this.userId;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.userId = s;
            }
            return s;
        }

        @Override
        public ByteString getUserIdBytes() {
            Object ref = this.userId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.userId = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * No required fields, so this returns true after storing 1.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Field 1 before field 2, then unknown fields; with values "a" and "b" the output is 10,
         * 1, 'a', 18, 1, 'b', six bytes.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 0x1) != 0) {
                GeneratedMessageV3.writeString(output, 1, this.userUniqueId);
            }
            if ((this.bitField0 & 0x2) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.userId);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * For the example in writeTo this returns 6, cached after the first call.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 0x1) != 0) {
                size += GeneratedMessageV3.computeStringSize(1, this.userUniqueId);
            }
            if ((this.bitField0 & 0x2) != 0) {
                size += GeneratedMessageV3.computeStringSize(2, this.userId);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        /**
         * Presence must match, then values as decoded Strings, then unknown fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof User)) {
                return super.equals(obj);
            }
            User other = (User) obj;
            if (this.hasUserUniqueId() != other.hasUserUniqueId()) {
                return false;
            }
            if (this.hasUserUniqueId()) {
                if (!this.getUserUniqueId().equals(other.getUserUniqueId())) {
                    return false;
                }
            }
            if (this.hasUserId() != other.hasUserId()) {
                return false;
            }
            if (this.hasUserId()) {
                if (!this.getUserId().equals(other.getUserId())) {
                    return false;
                }
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        /**
         * With neither field set the hash is 29 * (779 + d) + u, for descriptor hash d and
         * unknown-field hash u.
         */
        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasUserUniqueId()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUserUniqueId().hashCode();
            }
            if (this.hasUserId()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getUserId().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static User getDefaultInstance() {
            return User.DEFAULT_INSTANCE;
        }

        /**
         * Parses one User and checks initialization, which always passes.
         */
        public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data);
        }

        public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data, extensionRegistry);
        }

        public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data);
        }

        public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data, extensionRegistry);
        }

        public static User parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(User.PARSER, input);
        }

        public static User parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(User.PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed variant; returns null when the stream is already at its end.
         */
        public static User parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(User.PARSER, input);
        }

        public static User parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(User.PARSER, input, extensionRegistry);
        }

        public static User parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(User.PARSER, input);
        }

        public static User parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(User.PARSER, input, extensionRegistry);
        }

        public static User parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data);
        }

        public static User parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return User.PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<User> parser() {
            return User.PARSER;
        }

        /**
         * A fresh builder, with no merge for the default instance.
         */
        public static UserBuilder newBuilder() {
            return User.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public UserBuilder toBuilder() {
            // Copies a non-default User into a new builder through mergeFrom.
            return this == User.DEFAULT_INSTANCE ? new UserBuilder() : (new UserBuilder()).mergeFrom(this);
        }

        public static UserBuilder newBuilder(User prototype) {
            return User.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public UserBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected UserBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Used when Event's user field builder needs a nested builder tied to its parent.
            return new UserBuilder(parent);
        }

        @Override
        public User getDefaultInstanceForType() {
            return User.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<User> getParserForType() {
            return User.PARSER;
        }

        static {
            // Creates the default instance and parser when User is first loaded; Event reads both.
            DEFAULT_INSTANCE = new User();
            PARSER = new AbstractParser<User>() {
                @Override
                public User parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new User(input, extensionRegistry);
                }
            };
        }

        /**
         * Recognizes only tags 10 and 18; bytes of another message type still parse, with their
         * unmatched fields kept as unknown fields.
         */
        private User(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    ByteString bs;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 = 1 * 8 + 2; a repeated field 1 overwrites, so the last value
                        // wins.
                        case 10:
                            bs = input.readBytes();
                            this.bitField0 |= 0x1;
                            this.userUniqueId = bs;
                            break;
                        // Tag 18 = 2 * 8 + 2.
                        case 18:
                            bs = input.readBytes();
                            this.bitField0 |= 0x2;
                            this.userId = bs;
                            break;
                        // Any other tag is kept as an unknown field; an end-group tag stops the
                        // loop.
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial User so a builder's mergeFrom can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit, so even a partial User carries its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Mutable counterpart of User; same set, clear and build contract as HeaderBuilder.
         */
        public static final class UserBuilder extends GeneratedMessageV3.Builder<UserBuilder> implements UserOrBuilder {

            private int bitField0;
            private Object userUniqueId;
            private Object userId;

            public static final Descriptors.Descriptor getDescriptor() {
                return EventProto.userDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EventProto.userFieldAccessorTable.ensureFieldAccessorsInitialized(User.class, User.UserBuilder.class);
            }

            /**
             * Fields start as "" and bitField0 as 0, matching User's default instance.
             */
            private UserBuilder() {
                this.userUniqueId = "";
                this.userId = "";
                this.maybeForceBuilderInitialization();
            }

            private UserBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.userUniqueId = "";
                this.userId = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // no message-typed fields, so there is nothing to create eagerly
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            /**
             * -2 and -3 are ~0x1 and ~0x2, so both presence bits end up cleared; super.clear()
             * resets unknown fields.
             */
            @Override
            public User.UserBuilder clear() {
                super.clear();
                this.userUniqueId = "";
                this.bitField0 &= -2;
                this.userId = "";
                this.bitField0 &= -3;
                return this;
            }

            /**
             * A User goes to the typed merge; other messages use the library's reflective merge.
             */
            @Override
            public User.UserBuilder mergeFrom(Message other) {
                if (other instanceof User) {
                    return this.mergeFrom((User) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EventProto.userDescriptor;
            }

            @Override
            public User getDefaultInstanceForType() {
                return User.getDefaultInstance();
            }

            /**
             * The initialization check cannot fail, so build behaves like buildPartial here.
             */
            @Override
            public User build() {
                User result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both references unconditionally and only the bits that were set.
             */
            @Override
            public User buildPartial() {
                User result = new User(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    to_bitField0_ |= 0x1;
                }
                result.userUniqueId = this.userUniqueId;
                if ((from_bitField0_ & 0x2) != 0) {
                    to_bitField0_ |= 0x2;
                }
                result.userId = this.userId;
                // Only 0x1 and 0x2 can be set here.
                result.bitField0 = to_bitField0_;
                // Marks the builder clean when it has a parent, so the next change notifies it.
                this.onBuilt();
                return result;
            }

            @Override
            public User.UserBuilder clone() {
                return super.clone();
            }

            @Override
            public User.UserBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public User.UserBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public User.UserBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public User.UserBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public User.UserBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public boolean hasUserUniqueId() {
                return (this.bitField0 & 0x1) != 0;
            }

            @Override
            public String getUserUniqueId() {
                Object ref = this.userUniqueId;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.userUniqueId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUserUniqueIdBytes() {
                Object ref = this.userUniqueId;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.userUniqueId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null before changing anything; an empty string still marks field 1 present.
             */
            public User.UserBuilder setUserUniqueId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1;
                    this.userUniqueId = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -2 = ~0x1; the value reverts to "".
             */
            public User.UserBuilder clearUserUniqueId() {
                this.bitField0 &= -2;
                this.userUniqueId = User.getDefaultInstance().getUserUniqueId();
                this.onChanged();
                return this;
            }

            /**
             * Bytes are stored without UTF-8 validation and written verbatim.
             */
            public User.UserBuilder setUserUniqueIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x1;
                    this.userUniqueId = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasUserId() {
                return (this.bitField0 & 0x2) != 0;
            }

            @Override
            public String getUserId() {
                Object ref = this.userId;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.userId = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getUserIdBytes() {
                Object ref = this.userId;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.userId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x2 after the null check.
             */
            public User.UserBuilder setUserId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2;
                    this.userId = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -3 = ~0x2.
             */
            public User.UserBuilder clearUserId() {
                this.bitField0 &= -3;
                this.userId = User.getDefaultInstance().getUserId();
                this.onChanged();
                return this;
            }

            public User.UserBuilder setUserIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x2;
                    this.userId = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Copies present fields only; the default instance is skipped by identity.
             */
            public User.UserBuilder mergeFrom(User other) {
                if (other == User.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUserUniqueId()) {
                        this.bitField0 |= 0x1;
                        this.userUniqueId = other.userUniqueId;
                        this.onChanged();
                    }

                    if (other.hasUserId()) {
                        this.bitField0 |= 0x2;
                        this.userId = other.userId;
                        this.onChanged();
                    }

                    // Keeps unknown fields from both sides.
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole User, then merges; on failure the partial User is merged in the
             * finally block before the IOException propagates.
             */
            @Override
            public User.UserBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                User pp = null;

                try {
                    pp = User.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    pp = (User) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (pp != null) {
                        this.mergeFrom(pp);
                    }

                }

                return this;
            }

            @Override
            public final User.UserBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final User.UserBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Read view shared by Event and EventBuilder. For the nested fields it offers both the
     * message, through getUser and getHeader, and an OrBuilder view that can read a builder's live
     * state without building it.
     */
    public interface EventOrBuilder extends MessageOrBuilder {

        String getEventName();

        /**
         * On a builder this can return the live nested builder, so reads see edits not yet built.
         */
        HeaderOrBuilder getHeaderOrBuilder();

        UserOrBuilder getUserOrBuilder();

        boolean hasHeader();

        boolean hasEventName();

        String getLocalTime();

        boolean hasUser();

        ByteString getLocalTimeBytes();

        String getParams();

        String getServerTime();

        ByteString getServerTimeBytes();

        boolean hasServerTime();

        ByteString getParamsBytes();

        boolean hasLocalTime();

        User getUser();

        ByteString getEventNameBytes();

        Header getHeader();

        boolean hasParams();
    }

    /**
     * Top-level message: field 1 is a nested User, field 2 a nested Header, fields 3 to 6 are
     * text. Bits 0x1 to 0x20 of bitField0 track their presence in that order.
     */
    public static final class Event extends GeneratedMessageV3 implements EventOrBuilder {

        private static final long serialVersionUID = 0L;
        /**
         * Six bits used: 0x1 user, 0x2 header, 0x4 eventName, 0x8 params, 0x10 localTime, 0x20
         * serverTime.
         */
        private int bitField0;
        public static final int USER_FIELD_NUMBER = 1;
        /**
         * Null until a User is parsed or built in; getUser substitutes the default instance, so
         * callers never see null but must use hasUser to tell unset from empty.
         */
        private User user;
        public static final int HEADER_FIELD_NUMBER = 2;
        /**
         * Same as user: null until set, with getHeader falling back to Header's default instance.
         */
        private Header header;
        public static final int EVENT_NAME_FIELD_NUMBER = 3;
        /**
         * Text fields follow the same String-or-ByteString convention as Header.
         */
        private volatile Object eventName;
        public static final int PARAMS_FIELD_NUMBER = 4;
        /**
         * A single string; any structure inside it is left to whoever produces and reads it.
         */
        private volatile Object params;
        public static final int LOCAL_TIME_FIELD_NUMBER = 5;
        private volatile Object localTime;
        public static final int SERVER_TIME_FIELD_NUMBER = 6;
        private volatile Object serverTime;
        private byte memoizedIsInitialized;
        @Deprecated
        public static final Parser<Event> PARSER;
        /**
         * Shared empty Event with null nested fields and empty strings.
         */
        private static final Event DEFAULT_INSTANCE;

        /**
         * Used by EventBuilder.buildPartial, which then sets every field and the bits.
         */
        private Event(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        /**
         * Leaves user and header null and sets the four strings to "".
         */
        private Event() {
            this.memoizedIsInitialized = (byte) -1;
            this.eventName = "";
            this.params = "";
            this.localTime = "";
            this.serverTime = "";
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Event();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Returns the Event schema, message index 0 of the file descriptor.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return EventProto.eventDescriptor;
        }

        /**
         * Binds the six accessor names to Event and EventBuilder on first use.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventProto.eventFieldAccessorTable.ensureFieldAccessorsInitialized(EventProto.Event.class, EventProto.Event.EventBuilder.class);
        }

        /**
         * Set when field 1 was present, even if the nested User itself has no fields set.
         */
        @Override
        public boolean hasUser() {
            return (this.bitField0 & 0x1) != 0;
        }

        /**
         * Never returns null; an absent or null user reads as User's default instance.
         */
        @Override
        public User getUser() {
            return this.user == null ? User.getDefaultInstance() : this.user;
        }

        /**
         * A built Event holds no nested builder, so this returns the same object as getUser.
         */
        @Override
        public UserOrBuilder getUserOrBuilder() {
            return this.user == null ? User.getDefaultInstance() : this.user;
        }

        /**
         * Presence of field 2, bit 0x2.
         */
        @Override
        public boolean hasHeader() {
            return (this.bitField0 & 0x2) != 0;
        }

        /**
         * Falls back to Header's default instance, so reads through an Event without a header
         * return empty strings.
         */
        @Override
        public Header getHeader() {
            return this.header == null ? Header.getDefaultInstance() : this.header;
        }

        @Override
        public HeaderOrBuilder getHeaderOrBuilder() {
            return this.header == null ? Header.getDefaultInstance() : this.header;
        }

        /**
         * Field 3, bit 0x4, tag 26.
         */
        @Override
        public boolean hasEventName() {
            return (this.bitField0 & 0x4) != 0;
        }

        /**
         * Decodes lazily and caches the String only for valid UTF-8.
         */
        @Override
        public String getEventName() {
            Object ref = this.eventName;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.eventName = s;
            }
            return s;
        }

        @Override
        public ByteString getEventNameBytes() {
            Object ref = this.eventName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.eventName = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 4, bit 0x8, tag 34.
         */
        @Override
        public boolean hasParams() {
            return (this.bitField0 & 0x8) != 0;
        }

        @Override
        public String getParams() {
            Object ref = this.params;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.params = s;
            }
            return s;
        }

        @Override
        public ByteString getParamsBytes() {
            Object ref = this.params;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.params = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 5, bit 0x10, tag 42.
         */
        @Override
        public boolean hasLocalTime() {
            return (this.bitField0 & 0x10) != 0;
        }

        /**
         * Returned as text; no time parsing or zone handling happens here.
         */
        @Override
        public String getLocalTime() {
            Object ref = this.localTime;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.localTime = s;
            }
            return s;
        }

        @Override
        public ByteString getLocalTimeBytes() {
            Object ref = this.localTime;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.localTime = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Field 6, bit 0x20, tag 50.
         */
        @Override
        public boolean hasServerTime() {
            return (this.bitField0 & 0x20) != 0;
        }

        @Override
        public String getServerTime() {
            Object ref = this.serverTime;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.serverTime = s;
            }
            return s;
        }

        @Override
        public ByteString getServerTimeBytes() {
            Object ref = this.serverTime;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.serverTime = b;
                return b;
            }
            return (ByteString) ref;
        }

        /**
         * Nothing here is required, neither in Event nor in the nested types, so this stores 1 and
         * returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        /**
         * Nested messages go first, each as tag, length and the nested message's bytes, the length
         * taken from its memoized getSerializedSize; the text fields follow in field order, then
         * unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0 & 0x1) != 0) {
                // Goes through getUser, which returns the default User when the stored reference
                // is null, so a present field always writes a nested message, possibly empty.
                output.writeMessage(1, this.getUser());
            }
            if ((this.bitField0 & 0x2) != 0) {
                // Writes the nested Header with tag 18 and its length prefix, so the Header's own
                // field tags stay inside that span.
                output.writeMessage(2, this.getHeader());
            }
            if ((this.bitField0 & 0x4) != 0) {
                GeneratedMessageV3.writeString(output, 3, this.eventName);
            }
            if ((this.bitField0 & 0x8) != 0) {
                GeneratedMessageV3.writeString(output, 4, this.params);
            }
            if ((this.bitField0 & 0x10) != 0) {
                GeneratedMessageV3.writeString(output, 5, this.localTime);
            }
            if ((this.bitField0 & 0x20) != 0) {
                GeneratedMessageV3.writeString(output, 6, this.serverTime);
            }
            this.unknownFields.writeTo(output);
        }

        /**
         * Memoized like Header's; the nested sizes are memoized inside their own messages.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0 & 0x1) != 0) {
                // computeMessageSize counts tag, length varint and the nested size; a User holding
                // only "a" in field 1 (3 bytes) makes this 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeMessageSize(1, this.getUser());
            }
            if ((this.bitField0 & 0x2) != 0) {
                // A Header whose present fields total 200 bytes needs a two-byte length varint, so
                // this term is 1 + 2 + 200 = 203.
                size += CodedOutputStream.computeMessageSize(2, this.getHeader());
            }
            if ((this.bitField0 & 0x4) != 0) {
                size += GeneratedMessageV3.computeStringSize(3, this.eventName);
            }
            if ((this.bitField0 & 0x8) != 0) {
                size += GeneratedMessageV3.computeStringSize(4, this.params);
            }
            if ((this.bitField0 & 0x10) != 0) {
                size += GeneratedMessageV3.computeStringSize(5, this.localTime);
            }
            if ((this.bitField0 & 0x20) != 0) {
                size += GeneratedMessageV3.computeStringSize(6, this.serverTime);
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        /**
         * Nested messages compare with their own equals, so presence and values inside User and
         * Header count too.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EventProto.Event)) {
                return super.equals(obj);
            }
            EventProto.Event other = (EventProto.Event) obj;
            if (this.hasUser() != other.hasUser()) {
                return false;
            }
            if (this.hasUser()) {
                if (!this.getUser().equals(other.getUser())) {
                    return false;
                }
            }
            if (this.hasHeader() != other.hasHeader()) {
                return false;
            }
            if (this.hasHeader()) {
                if (!this.getHeader().equals(other.getHeader())) {
                    return false;
                }
            }
            if (this.hasEventName() != other.hasEventName()) {
                return false;
            }
            if (this.hasEventName()) {
                if (!this.getEventName().equals(other.getEventName())) {
                    return false;
                }
            }
            if (this.hasParams() != other.hasParams()) {
                return false;
            }
            if (this.hasParams()) {
                if (!this.getParams().equals(other.getParams())) {
                    return false;
                }
            }
            if (this.hasLocalTime() != other.hasLocalTime()) {
                return false;
            }
            if (this.hasLocalTime()) {
                if (!this.getLocalTime().equals(other.getLocalTime())) {
                    return false;
                }
            }
            if (this.hasServerTime() != other.hasServerTime()) {
                return false;
            }
            if (this.hasServerTime()) {
                if (!this.getServerTime().equals(other.getServerTime())) {
                    return false;
                }
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        /**
         * Nested hashes come from the nested messages' own memoized hashCode.
         */
        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasUser()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUser().hashCode();
            }
            if (this.hasHeader()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getHeader().hashCode();
            }
            if (this.hasEventName()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getEventName().hashCode();
            }
            if (this.hasParams()) {
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getParams().hashCode();
            }
            if (this.hasLocalTime()) {
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getLocalTime().hashCode();
            }
            if (this.hasServerTime()) {
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getServerTime().hashCode();
            }
            hash = 29 * hash + this.unknownFields.hashCode();
            return this.memoizedHashCode = hash;
        }

        public static EventProto.Event getDefaultInstance() {
            return EventProto.Event.DEFAULT_INSTANCE;
        }

        /**
         * Parses one Event, nested User and Header included, then checks initialization, which
         * always passes.
         */
        public static EventProto.Event parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data);
        }

        public static EventProto.Event parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data, extensionRegistry);
        }

        public static EventProto.Event parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data);
        }

        public static EventProto.Event parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data, extensionRegistry);
        }

        public static EventProto.Event parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(EventProto.Event.PARSER, input);
        }

        public static EventProto.Event parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(EventProto.Event.PARSER, input, extensionRegistry);
        }

        /**
         * Length-prefixed variant for reading several Events from one stream; returns null at a
         * clean end of stream.
         */
        public static EventProto.Event parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(EventProto.Event.PARSER, input);
        }

        public static EventProto.Event parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(EventProto.Event.PARSER, input, extensionRegistry);
        }

        public static EventProto.Event parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(EventProto.Event.PARSER, input);
        }

        public static EventProto.Event parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(EventProto.Event.PARSER, input, extensionRegistry);
        }

        public static EventProto.Event parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data);
        }

        public static EventProto.Event parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return EventProto.Event.PARSER.parseFrom(data, extensionRegistry);
        }

        public static Parser<EventProto.Event> parser() {
            return EventProto.Event.PARSER;
        }

        public static EventProto.Event.EventBuilder newBuilder() {
            return EventProto.Event.DEFAULT_INSTANCE.toBuilder();
        }

        @Override
        public EventProto.Event.EventBuilder toBuilder() {
            // Copies a non-default Event into a new builder; nested messages are merged through
            // mergeUser and mergeHeader.
            return this == EventProto.Event.DEFAULT_INSTANCE ? new EventProto.Event.EventBuilder() : (new EventProto.Event.EventBuilder()).mergeFrom(this);
        }

        public static EventProto.Event.EventBuilder newBuilder(EventProto.Event prototype) {
            return EventProto.Event.DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public EventProto.Event.EventBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected EventProto.Event.EventBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Builder tied to a parent, used when an Event is itself nested in another builder.
            return new EventProto.Event.EventBuilder(parent);
        }

        @Override
        public EventProto.Event getDefaultInstanceForType() {
            return EventProto.Event.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<EventProto.Event> getParserForType() {
            return EventProto.Event.PARSER;
        }

        static {
            // Creates the default instance and parser when Event is first loaded.
            DEFAULT_INSTANCE = new EventProto.Event();
            PARSER = new AbstractParser<EventProto.Event>() {
                @Override
                public EventProto.Event parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new EventProto.Event(input, extensionRegistry);
                }
            };
        }

        /**
         * Reads tags until 0 or an end-group tag; fields 1 and 2 are parsed as nested messages,
         * fields 3 to 6 as raw bytes.
         */
        private Event(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    ByteString bs;
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // A second occurrence of field 1 is merged into the first rather than
                            // replacing it: the earlier User becomes a builder, the new one is
                            // merged over it, and the result rebuilt. Later values win field by
                            // field, but fields only in the earlier copy survive.
                            User.UserBuilder subBuilder = null;
                            if ((this.bitField0 & 0x1) != 0) {
                                subBuilder = this.user.toBuilder();
                            }

                            // readMessage reads a length prefix and parses exactly that many bytes
                            // as a User.
                            this.user = input.readMessage(User.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.user);
                                // buildPartial skips the initialization check, matching how the
                                // outer parse defers it.
                                this.user = subBuilder.buildPartial();
                            }

                            this.bitField0 |= 0x1;
                            break;
                        }
                        case 18: {
                            // Same merge-on-repeat rule for field 2: two Header records for one
                            // Event combine, the later one's present fields winning.
                            Header.HeaderBuilder subBuilder2 = null;
                            if ((this.bitField0 & 0x2) != 0) {
                                subBuilder2 = this.header.toBuilder();
                            }

                            this.header = input.readMessage(Header.PARSER, extensionRegistry);
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(this.header);
                                this.header = subBuilder2.buildPartial();
                            }

                            this.bitField0 |= 0x2;
                            break;
                        }
                        // Tags 26, 34, 42 and 50 are fields 3 to 6; unlike the nested fields, a
                        // repeat overwrites.
                        case 26:
                            bs = input.readBytes();
                            this.bitField0 |= 0x4;
                            this.eventName = bs;
                            break;
                        case 34:
                            bs = input.readBytes();
                            this.bitField0 |= 0x8;
                            this.params = bs;
                            break;
                        case 42:
                            bs = input.readBytes();
                            this.bitField0 |= 0x10;
                            this.localTime = bs;
                            break;
                        case 50:
                            bs = input.readBytes();
                            this.bitField0 |= 0x20;
                            this.serverTime = bs;
                            break;
                        // Unrecognized tags become unknown fields; an end-group tag stops the
                        // loop.
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial Event, with any nested messages already read, travels with the
                // exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                // Runs on every exit so even a partial Event carries its unknown fields.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Holds each nested field in one of two forms: a plain message in user or header, or, once
         * a nested builder is requested, a SingleFieldBuilderV3 that owns the value. When the
         * field builder exists it is the source of truth and the plain field is null.
         */
        public static final class EventBuilder extends GeneratedMessageV3.Builder<EventProto.Event.EventBuilder> implements EventProto.EventOrBuilder {

            private int bitField0;
            private User user;
            /**
             * Created lazily by getUserFieldBuilder; from then on every read and write of field 1
             * goes through it.
             */
            private SingleFieldBuilderV3<User, User.UserBuilder, UserOrBuilder> userFieldBuilder;
            private Header header;
            /**
             * Same role for field 2, created by getHeaderFieldBuilder.
             */
            private SingleFieldBuilderV3<Header, Header.HeaderBuilder, HeaderOrBuilder> headerFieldBuilder;
            private Object eventName;
            private Object params;
            private Object localTime;
            private Object serverTime;

            public static final Descriptors.Descriptor getDescriptor() {
                return EventProto.eventDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return EventProto.eventFieldAccessorTable.ensureFieldAccessorsInitialized(EventProto.Event.class, EventProto.Event.EventBuilder.class);
            }

            /**
             * user and header stay null; getters fall back to the default instances.
             */
            private EventBuilder() {
                this.eventName = "";
                this.params = "";
                this.localTime = "";
                this.serverTime = "";
                this.maybeForceBuilderInitialization();
            }

            private EventBuilder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.eventName = "";
                this.params = "";
                this.localTime = "";
                this.serverTime = "";
                this.maybeForceBuilderInitialization();
            }

            /**
             * Creates both nested field builders up front when the library flag
             * alwaysUseFieldBuilders is set; otherwise they appear on the first getUserBuilder or
             * getHeaderBuilder call.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getUserFieldBuilder();
                    this.getHeaderFieldBuilder();
                }
            }

            /**
             * Clears nested fields in whichever form they are held: the plain reference is nulled,
             * or the field builder is cleared and kept. The masks -2 to -33 are the complements of
             * bits 0x1 to 0x20, so bitField0 ends at 0.
             */
            @Override
            public EventProto.Event.EventBuilder clear() {
                super.clear();
                if (this.userFieldBuilder == null) {
                    this.user = null;
                } else {
                    this.userFieldBuilder.clear();
                }

                this.bitField0 &= -2;
                if (this.headerFieldBuilder == null) {
                    this.header = null;
                } else {
                    this.headerFieldBuilder.clear();
                }

                this.bitField0 &= -3;
                this.eventName = "";
                this.bitField0 &= -5;
                this.params = "";
                this.bitField0 &= -9;
                this.localTime = "";
                this.bitField0 &= -17;
                this.serverTime = "";
                this.bitField0 &= -33;
                return this;
            }

            /**
             * An Event goes to the typed merge; any other message must share Event's descriptor
             * for the library's reflective merge.
             */
            @Override
            public EventProto.Event.EventBuilder mergeFrom(Message other) {
                if (other instanceof EventProto.Event) {
                    return this.mergeFrom((EventProto.Event) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return EventProto.eventDescriptor;
            }

            @Override
            public EventProto.Event getDefaultInstanceForType() {
                return EventProto.Event.getDefaultInstance();
            }

            /**
             * The initialization check cannot fail here, so build returns buildPartial's result.
             */
            @Override
            public EventProto.Event build() {
                EventProto.Event result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            /**
             * For nested fields the presence bit decides whether anything is copied: with the bit
             * clear, result.user stays null even if a value is held. With a field builder, its
             * build returns the current nested message, building it from the nested builder if
             * needed. Text fields are copied unconditionally, as in Header.
             */
            @Override
            public EventProto.Event buildPartial() {
                EventProto.Event result = new EventProto.Event(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    if (this.userFieldBuilder == null) {
                        result.user = this.user;
                    } else {
                        result.user = this.userFieldBuilder.build();
                    }

                    to_bitField0_ |= 0x1;
                }

                if ((from_bitField0_ & 0x2) != 0) {
                    if (this.headerFieldBuilder == null) {
                        result.header = this.header;
                    } else {
                        result.header = this.headerFieldBuilder.build();
                    }

                    to_bitField0_ |= 0x2;
                }

                if ((from_bitField0_ & 0x4) != 0) {
                    to_bitField0_ |= 0x4;
                }

                // eventName is copied even when unset; the cleared bit keeps it out of writeTo.
                result.eventName = this.eventName;
                if ((from_bitField0_ & 0x8) != 0) {
                    to_bitField0_ |= 0x8;
                }

                result.params = this.params;
                if ((from_bitField0_ & 0x10) != 0) {
                    to_bitField0_ |= 0x10;
                }

                result.localTime = this.localTime;
                if ((from_bitField0_ & 0x20) != 0) {
                    to_bitField0_ |= 0x20;
                }

                result.serverTime = this.serverTime;
                // Only bits 0x1 to 0x20 can be set.
                result.bitField0 = to_bitField0_;
                // Marks this builder clean so the next change notifies a parent, if any.
                this.onBuilt();
                return result;
            }

            @Override
            public EventProto.Event.EventBuilder clone() {
                return super.clone();
            }

            /**
             * Like the overrides after it, only narrows the return type; the work is the
             * library's.
             */
            @Override
            public EventProto.Event.EventBuilder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public EventProto.Event.EventBuilder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public EventProto.Event.EventBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public EventProto.Event.EventBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public EventProto.Event.EventBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Reflects setUser, mergeUser, getUserBuilder and parsing; reading getUser never sets
             * it.
             */
            @Override
            public boolean hasUser() {
                return (this.bitField0 & 0x1) != 0;
            }

            /**
             * Reads from the field builder when one exists; otherwise the plain field, or the
             * default User if it is null.
             */
            @Override
            public User getUser() {
                if (this.userFieldBuilder == null) {
                    return this.user == null ? User.getDefaultInstance() : this.user;
                } else {
                    return this.userFieldBuilder.getMessage();
                }
            }

            /**
             * On the plain path null is rejected before any change; with a field builder the value
             * goes to setMessage instead. The presence bit is set on both paths.
             */
            public EventProto.Event.EventBuilder setUser(User value) {
                if (this.userFieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.user = value;
                    this.onChanged();
                } else {
                    this.userFieldBuilder.setMessage(value);
                }

                this.bitField0 |= 0x1;
                return this;
            }

            /**
             * Builds the given builder at call time, so later edits to that builder do not reach
             * this one. The bit is set afterwards, so an exception from build leaves it unchanged.
             */
            public EventProto.Event.EventBuilder setUser(User.UserBuilder builderForValue) {
                User value = builderForValue.build();
                if (this.userFieldBuilder == null) {
                    this.user = value;
                    this.onChanged();
                } else {
                    this.userFieldBuilder.setMessage(value);
                }

                this.bitField0 |= 0x1;
                return this;
            }

            /**
             * Merges value into an existing non-default User field by field; if the field is
             * unset, null or the default instance, value is taken as is. The bit is set in every
             * case.
             */
            public EventProto.Event.EventBuilder mergeUser(User value) {
                if (this.userFieldBuilder == null) {
                    if ((this.bitField0 & 0x1) != 0 && this.user != null && this.user != User.getDefaultInstance()) {
                        this.user = User.newBuilder(this.user).mergeFrom(value).buildPartial();
                    } else {
                        this.user = value;
                    }

                    this.onChanged();
                } else {
                    this.userFieldBuilder.mergeFrom(value);
                }

                this.bitField0 |= 0x1;
                return this;
            }

            /**
             * Drops the value in either form and clears bit 0x1; a kept field builder is reset,
             * not discarded.
             */
            public EventProto.Event.EventBuilder clearUser() {
                if (this.userFieldBuilder == null) {
                    this.user = null;
                    this.onChanged();
                } else {
                    this.userFieldBuilder.clear();
                }

                this.bitField0 &= -2;
                return this;
            }

            /**
             * Marks field 1 present at once, before anything is set on the returned builder, so an
             * Event built next carries an empty User. Edits through the returned builder reach
             * this one through the parent link.
             */
            public User.UserBuilder getUserBuilder() {
                this.bitField0 |= 0x1;
                this.onChanged();
                return this.getUserFieldBuilder().getBuilder();
            }

            @Override
            public UserOrBuilder getUserOrBuilder() {
                // Prefers the field builder's live view, which may hold edits not yet built.
                if (this.userFieldBuilder != null) {
                    return this.userFieldBuilder.getMessageOrBuilder();
                } else {
                    return this.user == null ? User.getDefaultInstance() : this.user;
                }
            }

            /**
             * Moves the current User, or the default if none, into a new SingleFieldBuilderV3 tied
             * to this builder, passing this builder's clean flag, and nulls the plain field so
             * only one place holds the value.
             */
            private SingleFieldBuilderV3<User, User.UserBuilder, UserOrBuilder> getUserFieldBuilder() {
                if (this.userFieldBuilder == null) {
                    this.userFieldBuilder = new SingleFieldBuilderV3<>(this.getUser(), this.getParentForChildren(), this.isClean());
                    this.user = null;
                }

                return this.userFieldBuilder;
            }

            /**
             * Presence of field 2, bit 0x2.
             */
            @Override
            public boolean hasHeader() {
                return (this.bitField0 & 0x2) != 0;
            }

            /**
             * Reads through the field builder when it exists, else the plain field with a default
             * fallback.
             */
            @Override
            public Header getHeader() {
                if (this.headerFieldBuilder == null) {
                    return this.header == null ? Header.getDefaultInstance() : this.header;
                } else {
                    return this.headerFieldBuilder.getMessage();
                }
            }

            /**
             * Null is rejected on the plain path before any change; the bit is set on both paths.
             */
            public EventProto.Event.EventBuilder setHeader(Header value) {
                if (this.headerFieldBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.header = value;
                    this.onChanged();
                } else {
                    this.headerFieldBuilder.setMessage(value);
                }

                this.bitField0 |= 0x2;
                return this;
            }

            /**
             * Builds the passed builder now; later edits to it are not seen here.
             */
            public EventProto.Event.EventBuilder setHeader(Header.HeaderBuilder builderForValue) {
                Header value = builderForValue.build();
                if (this.headerFieldBuilder == null) {
                    this.header = value;
                    this.onChanged();
                } else {
                    this.headerFieldBuilder.setMessage(value);
                }

                this.bitField0 |= 0x2;
                return this;
            }

            /**
             * Merges into an existing non-default Header field by field, or takes value as is when
             * none is held.
             */
            public EventProto.Event.EventBuilder mergeHeader(Header value) {
                if (this.headerFieldBuilder == null) {
                    if ((this.bitField0 & 0x2) != 0 && this.header != null && this.header != Header.getDefaultInstance()) {
                        this.header = Header.newBuilder(this.header).mergeFrom(value).buildPartial();
                    } else {
                        this.header = value;
                    }

                    this.onChanged();
                } else {
                    this.headerFieldBuilder.mergeFrom(value);
                }

                this.bitField0 |= 0x2;
                return this;
            }

            /**
             * Clears bit 0x2 and drops the value; any field builder stays in place for reuse.
             */
            public EventProto.Event.EventBuilder clearHeader() {
                if (this.headerFieldBuilder == null) {
                    this.header = null;
                    this.onChanged();
                } else {
                    this.headerFieldBuilder.clear();
                }

                this.bitField0 &= -3;
                return this;
            }

            /**
             * Marks field 2 present immediately and hands out the live nested builder.
             */
            public Header.HeaderBuilder getHeaderBuilder() {
                this.bitField0 |= 0x2;
                this.onChanged();
                return this.getHeaderFieldBuilder().getBuilder();
            }

            @Override
            public HeaderOrBuilder getHeaderOrBuilder() {
                if (this.headerFieldBuilder != null) {
                    return this.headerFieldBuilder.getMessageOrBuilder();
                } else {
                    return this.header == null ? Header.getDefaultInstance() : this.header;
                }
            }

            /**
             * Creates the header field builder on first use and nulls the plain field so only one
             * place holds the value.
             */
            private SingleFieldBuilderV3<Header, Header.HeaderBuilder, HeaderOrBuilder> getHeaderFieldBuilder() {
                if (this.headerFieldBuilder == null) {
                    this.headerFieldBuilder = new SingleFieldBuilderV3<>(this.getHeader(), this.getParentForChildren(), this.isClean());
                    this.header = null;
                }

                return this.headerFieldBuilder;
            }

            /**
             * Field 3, bit 0x4.
             */
            @Override
            public boolean hasEventName() {
                return (this.bitField0 & 0x4) != 0;
            }

            /**
             * Same lazy decode as the message getters, on a non-volatile field.
             */
            @Override
            public String getEventName() {
                Object ref = this.eventName;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.eventName = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getEventNameBytes() {
                Object ref = this.eventName;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.eventName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null throws; an empty string is accepted and marks field 3 present.
             */
            public EventProto.Event.EventBuilder setEventName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4;
                    this.eventName = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -5 = ~0x4; the value reverts to "".
             */
            public EventProto.Event.EventBuilder clearEventName() {
                this.bitField0 &= -5;
                this.eventName = EventProto.Event.getDefaultInstance().getEventName();
                this.onChanged();
                return this;
            }

            /**
             * Stored without UTF-8 validation and written verbatim under tag 26.
             */
            public EventProto.Event.EventBuilder setEventNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x4;
                    this.eventName = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasParams() {
                return (this.bitField0 & 0x8) != 0;
            }

            @Override
            public String getParams() {
                Object ref = this.params;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.params = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getParamsBytes() {
                Object ref = this.params;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.params = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x8; the string is stored whole, without parsing.
             */
            public EventProto.Event.EventBuilder setParams(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8;
                    this.params = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -9 = ~0x8.
             */
            public EventProto.Event.EventBuilder clearParams() {
                this.bitField0 &= -9;
                this.params = EventProto.Event.getDefaultInstance().getParams();
                this.onChanged();
                return this;
            }

            public EventProto.Event.EventBuilder setParamsBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x8;
                    this.params = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasLocalTime() {
                return (this.bitField0 & 0x10) != 0;
            }

            @Override
            public String getLocalTime() {
                Object ref = this.localTime;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.localTime = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getLocalTimeBytes() {
                Object ref = this.localTime;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.localTime = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x10.
             */
            public EventProto.Event.EventBuilder setLocalTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10;
                    this.localTime = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -17 = ~0x10.
             */
            public EventProto.Event.EventBuilder clearLocalTime() {
                this.bitField0 &= -17;
                this.localTime = EventProto.Event.getDefaultInstance().getLocalTime();
                this.onChanged();
                return this;
            }

            public EventProto.Event.EventBuilder setLocalTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x10;
                    this.localTime = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public boolean hasServerTime() {
                return (this.bitField0 & 0x20) != 0;
            }

            @Override
            public String getServerTime() {
                Object ref = this.serverTime;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.serverTime = s;
                    }

                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getServerTimeBytes() {
                Object ref = this.serverTime;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.serverTime = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Sets bit 0x20.
             */
            public EventProto.Event.EventBuilder setServerTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20;
                    this.serverTime = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * -33 = ~0x20.
             */
            public EventProto.Event.EventBuilder clearServerTime() {
                this.bitField0 &= -33;
                this.serverTime = EventProto.Event.getDefaultInstance().getServerTime();
                this.onChanged();
                return this;
            }

            public EventProto.Event.EventBuilder setServerTimeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0 |= 0x20;
                    this.serverTime = value;
                    this.onChanged();
                    return this;
                }
            }

            /**
             * Nested fields go through mergeUser and mergeHeader, so they combine field by field;
             * text and unknown fields follow the same rules as Header's merge. The default
             * instance is skipped by identity.
             */
            public EventProto.Event.EventBuilder mergeFrom(EventProto.Event other) {
                if (other == EventProto.Event.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasUser()) {
                        // getUser is used, so a present field with a null reference merges the
                        // default User.
                        this.mergeUser(other.getUser());
                    }

                    if (other.hasHeader()) {
                        this.mergeHeader(other.getHeader());
                    }

                    if (other.hasEventName()) {
                        this.bitField0 |= 0x4;
                        this.eventName = other.eventName;
                        this.onChanged();
                    }

                    if (other.hasParams()) {
                        this.bitField0 |= 0x8;
                        this.params = other.params;
                        this.onChanged();
                    }

                    if (other.hasLocalTime()) {
                        this.bitField0 |= 0x10;
                        this.localTime = other.localTime;
                        this.onChanged();
                    }

                    if (other.hasServerTime()) {
                        this.bitField0 |= 0x20;
                        this.serverTime = other.serverTime;
                        this.onChanged();
                    }

                    // Unknown fields from both sides are kept.
                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a whole Event, then merges; on failure the partial Event, nested parts
             * included, is merged in the finally block before the IOException propagates.
             */
            @Override
            public EventProto.Event.EventBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                EventProto.Event pp = null;

                try {
                    pp = EventProto.Event.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    pp = (EventProto.Event) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (pp != null) {
                        this.mergeFrom(pp);
                    }

                }

                return this;
            }

            /**
             * Final override that only narrows the return type.
             */
            @Override
            public final EventProto.Event.EventBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final EventProto.Event.EventBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
