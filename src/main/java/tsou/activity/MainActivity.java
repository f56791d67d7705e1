package tsou.activity;

public class MainActivity extends TsouActivity {
}
